/*
 * Empty marker object placed in the history list as a footer row.
 */
package net.lorrivel;

public class FooterMarker {
}
