/*
 * Applies one fixed boolean network to the word fields of a shared CipherState, as the
 * BlockTransform step supplied by BitsliceRound. The constructor keeps the state object, and each
 * transform call reads and overwrites that object's fields in place, straight through with no
 * branches or loops, so the outcome depends only on the field values at entry. Some fields have a
 * computed value XORed into their previous contents, while many others serve as scratch and are
 * overwritten several times, so statement order decides which value each read sees. Every
 * operation is &, |, ^ or ~, so each bit position of the words is computed independently of the
 * others.
 */
package net.lorrivel;

/**
 * Holds no data of its own besides the state reference, so repeated calls act on the same
 * CipherState and each call starts from whatever fields the previous call left behind.
 */
final class BitsliceRound implements BlockTransform
{
  /**
   * Set once by the constructor and never reassigned in this class; transform dereferences it on
   * every statement, so a null here fails on the first statement of the round.
   */
  private CipherState state;

  /**
   * Java copies only the reference here, so the caller and this round share one CipherState object
   * and each sees the other's writes to its fields.
   */
  BitsliceRound(final CipherState state)
  {
    this.state = state;
  }

  // Runs one bitsliced round over the shared state words; the two buffers are not touched here.
  @Override
  public final void transform(byte[] plaintext, byte[] ciphertext)
  {
    // w111, w91, w68 and w82 depend only on w49 and w33, which this method never assigns; they are
    // held unchanged until w41 is produced further down and combined with them.
    state.w111 = state.w49 & state.w33;
    // x & ~y keeps the bits set in x and clear in y: with w33 = 1100 and w49 = 1010 (four bit
    // positions shown) this gives w91 = 0100, while the AND above gives w111 = 1000.
    state.w91 = state.w33 & ~state.w49;
    // Removing w91's bits from w33 leaves the positions where both w33 and w49 are set; with the
    // sample values, 1100 & ~0100 = 1000.
    state.w68 = state.w33 & ~state.w91;
    // Read again only once w41 is available, where it is ORed with w41 before being XORed with
    // w132.
    state.w82 = state.w49 | state.w33;
    // w19 is read here in its entry value; the only write to w19 comes much later, after which its
    // new value feeds w161 and w83.
    state.w101 = state.w101 ^ state.w19;
    // XOR chain: w101, w93 and w75 each absorb the previous result, so before the w22 mask w75
    // equals w101 ^ w19 ^ w93 ^ w75 in terms of entry values.
    state.w93 = state.w101 ^ state.w93;
    state.w75 = state.w93 ^ state.w75;
    // Clears the positions where w22 is set, then XORs in w65, and the result is folded into w51;
    // every later read of w51 sees this updated value.
    state.w75 = state.w75 & ~state.w22;
    state.w75 = state.w65 ^ state.w75;
    state.w51 = state.w75 ^ state.w51;
    // Second chain of the same shape: w87, w135 and w74 collect the updated w101 in turn, and the
    // total is folded into w29, whose new value is read by everything below.
    state.w87 = state.w101 ^ state.w87;
    state.w135 = state.w87 ^ state.w135;
    state.w74 = state.w135 ^ state.w74;
    state.w29 = state.w74 ^ state.w29;
    // w74 is reused for w29 AND-NOT w53; this value stays untouched until a product of w29 and
    // w100 is XORed into it after w45 is produced.
    state.w74 = state.w29 & ~state.w53;
    // Several statements here use w12 as a selector: (w12 & x) ^ y equals y where w12 is 0 and x ^
    // y where it is 1, so with x = 1 and y = 1 a bit becomes 1 where w12 is 0 and 0 where it is 1.
    state.w78 = state.w12 & ~state.w78;
    state.w78 = state.w92 ^ state.w78;
    // w92 was read just above in its entry value, so that read must stay before this overwrite.
    state.w92 = state.w138 & ~state.w12;
    state.w92 = state.w81 ^ state.w92;
    // Gating by w37 forces every position where w37 is 0 to 0, whatever w12 selected.
    state.w92 = state.w37 & state.w92;
    state.w128 = state.w12 & ~state.w128;
    state.w128 = state.w133 ^ state.w128;
    state.w81 = state.w12 & state.w81;
    state.w81 = state.w77 ^ state.w81;
    state.w81 = state.w37 & state.w81;
    state.w129 = state.w12 & state.w129;
    state.w129 = state.w83 ^ state.w129;
    // w81 and w129 are split against w59 into an OR form kept in w129 and an AND form kept in w81;
    // the OR must be taken first, since the next statement overwrites w81.
    state.w81 = state.w129 ^ state.w81;
    state.w129 = state.w59 | state.w81;
    state.w81 = state.w59 & state.w81;
    state.w140 = state.w12 & ~state.w140;
    state.w140 = state.w139 ^ state.w140;
    state.w92 = state.w140 ^ state.w92;
    // w136 is read here and once more when w138 is rebuilt from w12 further down; only after that
    // second read is it reused as scratch.
    state.w140 = state.w12 & ~state.w136;
    state.w140 = state.w127 ^ state.w140;
    state.w140 = state.w37 & ~state.w140;
    // w140 is read twice, unchanged, against the entry value of w59: once here for w78 and once
    // for the value folded into w62.
    state.w140 = state.w78 ^ state.w140;
    state.w78 = state.w140 & ~state.w59;
    state.w78 = state.w92 ^ state.w78;
    // w52 is updated from w78 and then combined with w22, w44 and w28 in most of the statements
    // down to the update of w8.
    state.w52 = state.w78 ^ state.w52;
    // w78 first holds w52 ^ w22, which is folded into w88 at once, then is reused for w52 | w22;
    // folding later would pick up the OR form instead.
    state.w78 = state.w52 ^ state.w22;
    state.w88 = state.w78 ^ state.w88;
    state.w78 = state.w52 | state.w22;
    state.w127 = state.w44 & ~state.w78;
    state.w127 = state.w28 & ~state.w127;
    state.w127 = state.w70 ^ state.w127;
    state.w139 = state.w52 ^ state.w44;
    state.w83 = state.w22 & ~state.w52;
    state.w77 = state.w83 & ~state.w28;
    state.w77 = state.w60 & state.w77;
    state.w72 = state.w83 ^ state.w72;
    state.w133 = state.w44 & state.w83;
    state.w135 = state.w44 & ~state.w83;
    state.w119 = state.w135 ^ state.w119;
    state.w119 = state.w60 & ~state.w119;
    state.w119 = state.w127 ^ state.w119;
    // Both w127 and w83 take w44 & w83 from the w83 set just above; w127 must read it before w83
    // itself is replaced.
    state.w127 = state.w44 & state.w83;
    state.w83 = state.w44 & state.w83;
    state.w135 = state.w52 & state.w22;
    state.w127 = state.w135 ^ state.w127;
    state.w127 = state.w127 & ~state.w28;
    // w87 and, two statements later, w135 both start from w44 & w135, with w135 still equal to w52
    // & w22; the second read must precede the overwrite of w135.
    state.w87 = state.w44 & state.w135;
    state.w87 = state.w78 ^ state.w87;
    state.w87 = state.w28 | state.w87;
    state.w87 = state.w70 ^ state.w87;
    state.w135 = state.w44 & state.w135;
    state.w135 = state.w52 ^ state.w135;
    state.w135 = state.w28 | state.w135;
    state.w135 = state.w134 ^ state.w135;
    state.w135 = state.w60 & ~state.w135;
    state.w108 = state.w52 ^ state.w108;
    state.w134 = state.w108 & ~state.w28;
    state.w134 = state.w60 & state.w134;
    state.w70 = state.w108 & ~state.w28;
    // w78 = w52 & ~w22, so w101 = w22 | w78 equals w22 | w52: with w52 = 1, w22 = 0 both are 1,
    // and with w52 = 0, w22 = 1 w78 is 0 but w101 is 1.
    state.w78 = state.w52 & ~state.w22;
    state.w101 = state.w22 | state.w78;
    state.w133 = state.w101 ^ state.w133;
    state.w70 = state.w133 ^ state.w70;
    state.w70 = state.w60 & state.w70;
    state.w70 = state.w87 ^ state.w70;
    state.w87 = state.w101 & ~state.w28;
    state.w87 = state.w139 ^ state.w87;
    state.w135 = state.w87 ^ state.w135;
    state.w79 = state.w101 ^ state.w79;
    state.w79 = state.w60 & ~state.w79;
    state.w79 = state.w72 ^ state.w79;
    // w36 still holds its entry value here; it is updated only later, from w132, and every gate by
    // w36 in this group uses the old value.
    state.w79 = state.w36 & ~state.w79;
    state.w101 = state.w44 & state.w101;
    state.w101 = state.w28 & state.w101;
    state.w101 = state.w139 ^ state.w101;
    state.w77 = state.w101 ^ state.w77;
    state.w77 = state.w36 & state.w77;
    state.w77 = state.w119 ^ state.w77;
    // From here on w8 holds its updated value; the statements that follow form AND, OR, XOR and
    // AND-NOT combinations of w8 with w51 and w29 and keep them for reuse.
    state.w8 = state.w77 ^ state.w8;
    state.w77 = state.w51 & ~state.w8;
    state.w119 = state.w8 | state.w51;
    state.w101 = state.w119 & ~state.w8;
    state.w139 = state.w51 ^ state.w8;
    state.w72 = state.w51 & state.w8;
    // w72 is w51 & w8, so w87 = w8 & ~w72 keeps positions where w8 is 1 and w51 is 0; w8 = 1, w51
    // = 1 gives 0.
    state.w87 = state.w8 & ~state.w72;
    state.w133 = state.w29 & ~state.w8;
    state.w75 = state.w8 | state.w29;
    state.w65 = state.w29 & ~state.w8;
    state.w93 = state.w44 & ~state.w78;
    state.w127 = state.w93 ^ state.w127;
    state.w94 = state.w127 ^ state.w94;
    state.w94 = state.w36 & ~state.w94;
    state.w94 = state.w135 ^ state.w94;
    // w2 is updated here and read next when it is combined with w18.
    state.w2 = state.w94 ^ state.w2;
    state.w83 = state.w78 ^ state.w83;
    state.w83 = state.w28 & state.w83;
    state.w83 = state.w108 ^ state.w83;
    state.w134 = state.w83 ^ state.w134;
    state.w134 = state.w36 & ~state.w134;
    state.w134 = state.w70 ^ state.w134;
    // w15 is updated here; w134 and w70 both start from w15 AND-NOT w35 but are modified
    // separately later, so each needs its own copy.
    state.w15 = state.w134 ^ state.w15;
    state.w134 = state.w15 & ~state.w35;
    state.w70 = state.w15 & ~state.w35;
    state.w83 = state.w15 & state.w35;
    state.w108 = state.w44 & state.w78;
    state.w108 = state.w78 ^ state.w108;
    state.w108 = state.w28 & state.w108;
    state.w108 = state.w60 & ~state.w108;
    state.w108 = state.w88 ^ state.w108;
    state.w79 = state.w108 ^ state.w79;
    // w16 is updated here and is next read as a gate on products of w61, w39 and w25.
    state.w16 = state.w79 ^ state.w16;
    state.w140 = state.w59 & ~state.w140;
    state.w140 = state.w92 ^ state.w140;
    // Every later read of w62 sees this updated value; w54, w38, w30 and w5 are the other main
    // inputs of the group that follows.
    state.w62 = state.w140 ^ state.w62;
    state.w140 = state.w38 & state.w62;
    state.w92 = state.w54 & ~state.w62;
    state.w79 = state.w38 & state.w92;
    state.w79 = state.w79 & ~state.w30;
    // w137 and w122 are gated by w62 (inverted for w137) and each XORed with the entry value of
    // w80, which must be read before w80 is reused for w54 ^ w62.
    state.w137 = state.w137 & ~state.w62;
    state.w137 = state.w80 ^ state.w137;
    state.w122 = state.w122 & state.w62;
    state.w122 = state.w80 ^ state.w122;
    state.w80 = state.w54 ^ state.w62;
    state.w105 = state.w80 ^ state.w105;
    state.w108 = state.w30 & ~state.w105;
    // w88, w78 and w94 all take w38 & w80 but are later changed in different ways, so three
    // separate copies are kept.
    state.w88 = state.w38 & state.w80;
    state.w78 = state.w38 & state.w80;
    state.w94 = state.w38 & state.w80;
    state.w94 = state.w92 ^ state.w94;
    state.w94 = state.w94 & state.w30;
    state.w94 = state.w98 ^ state.w94;
    // w5 is read in its entry value throughout this group; its update from w108 comes later.
    state.w94 = state.w5 & ~state.w94;
    state.w80 = state.w38 & ~state.w80;
    state.w80 = state.w54 ^ state.w80;
    state.w108 = state.w80 ^ state.w108;
    state.w98 = state.w38 & ~state.w62;
    state.w98 = state.w62 ^ state.w98;
    state.w84 = state.w62 & ~state.w84;
    state.w84 = state.w85 ^ state.w84;
    state.w95 = state.w62 & ~state.w95;
    state.w95 = state.w89 ^ state.w95;
    state.w95 = state.w5 & state.w95;
    state.w95 = state.w122 ^ state.w95;
    state.w31 = state.w95 ^ state.w31;
    state.w110 = state.w110 & ~state.w62;
    state.w110 = state.w89 ^ state.w110;
    state.w110 = state.w5 & state.w110;
    state.w110 = state.w137 ^ state.w110;
    // w27 is updated here, and the two ORs right after it read the new value.
    state.w27 = state.w110 ^ state.w27;
    state.w110 = state.w27 | state.w87;
    state.w137 = state.w27 | state.w35;
    // w89 = w62 | w54 is folded into w103, which is then folded into w86, so w86 gains w62 | w54
    // XORed with w103's entry value.
    state.w89 = state.w62 | state.w54;
    state.w103 = state.w89 ^ state.w103;
    state.w86 = state.w103 ^ state.w86;
    state.w79 = state.w103 ^ state.w79;
    state.w79 = state.w5 & state.w79;
    state.w103 = state.w38 & state.w89;
    state.w103 = state.w92 ^ state.w103;
    state.w95 = state.w103 & state.w30;
    state.w88 = state.w89 ^ state.w88;
    state.w88 = state.w30 & ~state.w88;
    state.w88 = state.w80 ^ state.w88;
    state.w88 = state.w5 & ~state.w88;
    state.w88 = state.w108 ^ state.w88;
    // Every read of w46 in this group takes its entry value, because w46 is only updated later,
    // from w80.
    state.w88 = state.w88 & ~state.w46;
    state.w108 = state.w89 & ~state.w62;
    state.w122 = state.w38 & ~state.w108;
    state.w122 = state.w30 & ~state.w122;
    state.w85 = state.w38 & ~state.w108;
    state.w85 = state.w92 ^ state.w85;
    state.w85 = state.w85 & ~state.w30;
    state.w85 = state.w103 ^ state.w85;
    state.w85 = state.w5 & ~state.w85;
    state.w71 = state.w108 ^ state.w71;
    state.w71 = state.w30 | state.w71;
    state.w71 = state.w105 ^ state.w71;
    // w103 and w105 both take w38 & w105 from the value just set; w103 must read it before w105 is
    // overwritten.
    state.w105 = state.w62 & ~state.w54;
    state.w103 = state.w38 & state.w105;
    state.w105 = state.w38 & state.w105;
    state.w105 = state.w108 ^ state.w105;
    state.w105 = state.w30 & ~state.w105;
    state.w105 = state.w80 ^ state.w105;
    state.w105 = state.w5 & state.w105;
    state.w105 = state.w71 ^ state.w105;
    state.w88 = state.w105 ^ state.w88;
    // w59 is updated here; later gates on w59, after w43 is produced, read this new value.
    state.w59 = state.w88 ^ state.w59;
    state.w130 = state.w62 & ~state.w130;
    state.w130 = state.w109 ^ state.w130;
    state.w130 = state.w5 & ~state.w130;
    state.w130 = state.w84 ^ state.w130;
    state.w130 = state.w130 ^ state.w12;
    state.w69 = state.w69 & state.w62;
    state.w69 = state.w66 ^ state.w69;
    state.w69 = state.w5 & ~state.w69;
    state.w66 = state.w38 & state.w62;
    state.w116 = state.w62 & ~state.w116;
    state.w116 = state.w114 ^ state.w116;
    state.w69 = state.w116 ^ state.w69;
    state.w41 = state.w69 ^ state.w41;
    // With w41 available, the values prepared from w33 and w49 at the start are combined with it;
    // w132 and w76 are read in their earlier values and overwritten at the end of this run, so
    // those reads must come first.
    state.w69 = state.w41 | state.w76;
    state.w69 = state.w49 ^ state.w69;
    state.w82 = state.w41 | state.w82;
    state.w82 = state.w132 ^ state.w82;
    state.w116 = state.w33 & ~state.w41;
    state.w116 = state.w111 ^ state.w116;
    state.w114 = state.w41 | state.w91;
    state.w114 = state.w132 ^ state.w114;
    state.w84 = state.w132 & ~state.w41;
    state.w84 = state.w68 ^ state.w84;
    // w68 = w49 ^ (w41 | w49) equals w41 & ~w49: w41 = 1, w49 = 0 gives 1 ^ 0... that is 0 ^ 1 =
    // 1, while w41 = 1, w49 = 1 gives 1 ^ 1 = 0.
    state.w68 = state.w41 | state.w49;
    state.w68 = state.w49 ^ state.w68;
    state.w109 = state.w76 & ~state.w41;
    state.w88 = state.w132 ^ state.w41;
    state.w105 = state.w49 & ~state.w41;
    state.w105 = state.w111 ^ state.w105;
    state.w111 = state.w91 & ~state.w41;
    state.w71 = state.w33 & ~state.w41;
    state.w80 = state.w41 | state.w132;
    // w108 = w49 ^ (w49 & ~w41) equals w49 & w41: with w49 = 1, w41 = 0 the inner term is 1 and
    // the result 0; with both 1 the inner term is 0 and the result 1.
    state.w108 = state.w49 & ~state.w41;
    state.w108 = state.w49 ^ state.w108;
    state.w76 = state.w76 & ~state.w41;
    state.w76 = state.w132 ^ state.w76;
    state.w132 = state.w33 & ~state.w41;
    state.w132 = state.w49 ^ state.w132;
    state.w92 = state.w49 & ~state.w41;
    state.w135 = state.w41 | state.w33;
    // w127 = w54 & w62, so w93 = w62 & ~w127 keeps positions where w62 is 1 and w54 is 0.
    state.w127 = state.w54 & state.w62;
    state.w93 = state.w62 & ~state.w127;
    state.w126 = state.w93 ^ state.w126;
    state.w126 = state.w30 & ~state.w126;
    state.w126 = state.w140 ^ state.w126;
    state.w126 = state.w5 & state.w126;
    state.w103 = state.w93 ^ state.w103;
    state.w122 = state.w103 ^ state.w122;
    state.w122 = state.w5 & ~state.w122;
    state.w103 = state.w127 & state.w30;
    state.w103 = state.w78 ^ state.w103;
    state.w103 = state.w5 & state.w103;
    state.w103 = state.w86 ^ state.w103;
    state.w103 = state.w46 | state.w103;
    state.w66 = state.w127 ^ state.w66;
    state.w66 = state.w30 | state.w66;
    state.w86 = state.w127 ^ state.w38;
    state.w66 = state.w86 ^ state.w66;
    state.w94 = state.w66 ^ state.w94;
    state.w94 = state.w46 | state.w94;
    state.w86 = state.w86 ^ state.w30;
    state.w79 = state.w86 ^ state.w79;
    state.w103 = state.w79 ^ state.w103;
    // w61 is updated here and is next read with w25 and w39.
    state.w61 = state.w103 ^ state.w61;
    state.w103 = state.w127 & ~state.w30;
    state.w127 = state.w38 & state.w127;
    state.w127 = state.w89 ^ state.w127;
    state.w103 = state.w127 ^ state.w103;
    state.w85 = state.w103 ^ state.w85;
    state.w94 = state.w85 ^ state.w94;
    // w13 is updated here and later used to gate values that also depend on w0.
    state.w13 = state.w94 ^ state.w13;
    state.w95 = state.w127 ^ state.w95;
    state.w122 = state.w95 ^ state.w122;
    state.w95 = state.w30 & ~state.w62;
    state.w95 = state.w98 ^ state.w95;
    state.w126 = state.w95 ^ state.w126;
    state.w126 = state.w126 & ~state.w46;
    state.w126 = state.w122 ^ state.w126;
    state.w18 = state.w126 ^ state.w18;
    state.w126 = state.w2 | state.w18;
    state.w122 = state.w18 & ~state.w2;
    state.w95 = state.w2 | state.w18;
    // These statements still read w12, w136 and w128 from earlier; all three are overwritten just
    // below, so these reads must come before those writes.
    state.w138 = state.w12 & state.w138;
    state.w138 = state.w136 ^ state.w138;
    state.w138 = state.w37 & ~state.w138;
    state.w138 = state.w128 ^ state.w138;
    state.w81 = state.w138 ^ state.w81;
    // w34 is updated here; right after, w81 is rebuilt from w34 and w3, and w12 becomes scratch.
    state.w34 = state.w81 ^ state.w34;
    // w81 starts as w34 ^ w3 and, after serving in three products, gains w56, so it ends as w34 ^
    // w3 ^ w56.
    state.w81 = state.w34 ^ state.w3;
    state.w128 = state.w56 & state.w81;
    state.w136 = state.w81 | state.w21;
    state.w12 = state.w56 & ~state.w81;
    state.w12 = state.w81 ^ state.w12;
    state.w12 = state.w12 & ~state.w21;
    state.w98 = state.w56 & state.w81;
    state.w98 = state.w3 ^ state.w98;
    state.w98 = state.w98 & state.w26;
    state.w81 = state.w81 ^ state.w56;
    state.w127 = state.w3 & ~state.w34;
    state.w94 = state.w56 & state.w127;
    state.w94 = state.w3 ^ state.w94;
    state.w94 = state.w21 | state.w94;
    state.w85 = state.w56 & state.w127;
    state.w85 = state.w85 & ~state.w21;
    state.w128 = state.w127 ^ state.w128;
    state.w128 = state.w128 & ~state.w21;
    state.w127 = state.w34 & ~state.w3;
    state.w103 = state.w56 & state.w127;
    state.w89 = state.w21 & state.w103;
    state.w89 = state.w103 ^ state.w89;
    state.w89 = state.w26 & ~state.w89;
    state.w85 = state.w103 ^ state.w85;
    state.w85 = state.w85 & state.w26;
    state.w79 = state.w56 & state.w127;
    state.w127 = state.w56 & state.w127;
    state.w86 = state.w56 & ~state.w34;
    // w66 = w34 | w3, so w93 = w66 & ~w3 further down equals w34 & ~w3.
    state.w66 = state.w34 | state.w3;
    state.w78 = state.w56 & state.w66;
    state.w94 = state.w78 ^ state.w94;
    state.w78 = state.w56 & ~state.w66;
    state.w93 = state.w21 | state.w78;
    state.w93 = state.w81 ^ state.w93;
    state.w85 = state.w93 ^ state.w85;
    state.w93 = state.w66 & ~state.w3;
    state.w79 = state.w93 ^ state.w79;
    state.w128 = state.w79 ^ state.w128;
    state.w128 = state.w26 & ~state.w128;
    state.w128 = state.w94 ^ state.w128;
    state.w86 = state.w93 ^ state.w86;
    state.w86 = state.w21 & ~state.w86;
    // Selector pattern on w34: w144 = (w34 & w144) ^ w142 keeps w142 where w34 is 0 and gives w144
    // ^ w142 where it is 1; the result is folded into w4.
    state.w144 = state.w34 & state.w144;
    state.w144 = state.w142 ^ state.w144;
    state.w4 = state.w144 ^ state.w4;
    state.w144 = state.w4 & ~state.w29;
    state.w142 = state.w144 & ~state.w8;
    state.w144 = state.w144 ^ state.w8;
    state.w94 = state.w29 & state.w4;
    // w94 = w29 & w4, so w79 = w4 & ~w94 keeps positions where w4 is 1 and w29 is 0.
    state.w79 = state.w4 & ~state.w94;
    state.w133 = state.w79 ^ state.w133;
    state.w79 = state.w94 ^ state.w8;
    state.w140 = state.w94 & ~state.w8;
    state.w140 = state.w94 ^ state.w140;
    state.w94 = state.w8 | state.w4;
    state.w94 = state.w29 ^ state.w94;
    state.w118 = state.w29 & ~state.w4;
    state.w142 = state.w118 ^ state.w142;
    state.w118 = state.w4 & ~state.w8;
    // w118 = w4 ^ (w4 & ~w8) equals w4 & w8: w4 = 1, w8 = 0 gives 1 ^ 1 = 0, and w4 = 1, w8 = 1
    // gives 1 ^ 0 = 1.
    state.w118 = state.w4 ^ state.w118;
    state.w107 = state.w29 ^ state.w4;
    state.w115 = state.w107 & ~state.w8;
    state.w113 = state.w4 | state.w29;
    state.w75 = state.w113 ^ state.w75;
    state.w117 = state.w113 & ~state.w8;
    state.w117 = state.w4 ^ state.w117;
    state.w115 = state.w113 ^ state.w115;
    state.w113 = state.w8 | state.w4;
    state.w131 = state.w8 | state.w4;
    state.w131 = state.w107 ^ state.w131;
    state.w107 = state.w56 & ~state.w34;
    state.w107 = state.w34 ^ state.w107;
    state.w86 = state.w107 ^ state.w86;
    state.w112 = state.w21 & state.w107;
    state.w112 = state.w107 ^ state.w112;
    state.w107 = state.w107 | state.w21;
    state.w107 = state.w78 ^ state.w107;
    state.w107 = state.w26 & ~state.w107;
    state.w107 = state.w86 ^ state.w107;
    // w10 is read in its entry value here and in the later gates, and is overwritten only after
    // its last such read.
    state.w107 = state.w10 & state.w107;
    state.w107 = state.w128 ^ state.w107;
    // w23 is updated here and is next ORed into w95, which holds w2 | w18.
    state.w23 = state.w107 ^ state.w23;
    state.w95 = state.w23 | state.w95;
    // Same selector pattern on w34, feeding w25: (w34 & ~w67) ^ w125 keeps w125 where w34 is 0.
    state.w67 = state.w34 & ~state.w67;
    state.w67 = state.w125 ^ state.w67;
    state.w25 = state.w67 ^ state.w25;
    state.w67 = state.w29 & state.w25;
    state.w125 = state.w67 & ~state.w53;
    state.w125 = state.w67 ^ state.w125;
    state.w67 = state.w61 & state.w25;
    state.w107 = state.w53 | state.w25;
    state.w128 = state.w53 | state.w25;
    state.w86 = state.w29 & ~state.w25;
    state.w107 = state.w86 ^ state.w107;
    state.w86 = state.w29 & state.w25;
    state.w78 = state.w25 & ~state.w53;
    state.w141 = state.w56 & ~state.w34;
    state.w100 = state.w21 & ~state.w141;
    state.w100 = state.w34 ^ state.w100;
    state.w100 = state.w26 & state.w100;
    state.w100 = state.w112 ^ state.w100;
    state.w100 = state.w10 & ~state.w100;
    state.w141 = state.w141 & ~state.w21;
    state.w141 = state.w103 ^ state.w141;
    state.w141 = state.w26 & ~state.w141;
    state.w141 = state.w12 ^ state.w141;
    state.w141 = state.w10 & state.w141;
    state.w141 = state.w85 ^ state.w141;
    // w39 is updated here; the statements below build products of w39, w25 and w61 for use once w1
    // is available.
    state.w39 = state.w141 ^ state.w39;
    state.w141 = state.w55 ^ state.w39;
    state.w85 = state.w141 & ~state.w63;
    state.w12 = state.w61 & state.w39;
    state.w103 = state.w25 ^ state.w39;
    state.w112 = state.w103 ^ state.w61;
    state.w99 = state.w61 & ~state.w103;
    state.w99 = state.w25 ^ state.w99;
    state.w120 = state.w39 | state.w55;
    state.w145 = state.w63 | state.w39;
    state.w143 = state.w39 & ~state.w25;
    state.w12 = state.w143 ^ state.w12;
    state.w102 = state.w61 & state.w143;
    state.w102 = state.w39 ^ state.w102;
    state.w106 = state.w61 & ~state.w143;
    state.w106 = state.w25 ^ state.w106;
    state.w106 = state.w16 & state.w106;
    // w143 = w39 & ~w25, so w146 = w39 & ~w143 equals w39 & w25.
    state.w146 = state.w39 & ~state.w143;
    state.w147 = state.w25 & state.w39;
    state.w147 = state.w61 & state.w147;
    state.w148 = state.w25 & ~state.w39;
    state.w149 = state.w61 & ~state.w148;
    state.w149 = state.w103 ^ state.w149;
    state.w150 = state.w61 & ~state.w148;
    state.w151 = state.w39 | state.w148;
    // w152 keeps a copy of w61 & w151 because w151 is modified in the next two statements; w152 is
    // read again once w1 exists.
    state.w152 = state.w61 & state.w151;
    state.w151 = state.w61 & state.w151;
    state.w151 = state.w143 ^ state.w151;
    state.w151 = state.w16 & state.w151;
    state.w153 = state.w61 & state.w148;
    state.w153 = state.w16 & ~state.w153;
    state.w154 = state.w61 & state.w148;
    state.w154 = state.w148 ^ state.w154;
    state.w154 = state.w16 & ~state.w154;
    state.w155 = state.w61 & ~state.w148;
    state.w155 = state.w148 ^ state.w155;
    state.w156 = state.w61 & state.w148;
    state.w156 = state.w103 ^ state.w156;
    state.w103 = state.w61 & state.w148;
    state.w103 = state.w146 ^ state.w103;
    state.w146 = state.w61 & state.w39;
    state.w146 = state.w39 ^ state.w146;
    state.w146 = state.w16 & state.w146;
    state.w157 = state.w25 | state.w39;
    state.w150 = state.w157 ^ state.w150;
    state.w157 = state.w61 & ~state.w157;
    state.w157 = state.w39 ^ state.w157;
    // Same selector pattern on w34, feeding w57.
    state.w73 = state.w73 & state.w34;
    state.w73 = state.w96 ^ state.w73;
    state.w57 = state.w73 ^ state.w57;
    // w80 still holds w41 | w132 from after w41 was produced; it is ORed with w57 and XORed with
    // w76.
    state.w80 = state.w57 | state.w80;
    state.w80 = state.w76 ^ state.w80;
    state.w73 = state.w57 & ~state.w35;
    // w96 = w73 ^ (w73 & ~w27) equals w73 & w27: with w73 = 1, w27 = 0 the result is 0, with both
    // 1 it is 1.
    state.w96 = state.w73 & ~state.w27;
    state.w96 = state.w73 ^ state.w96;
    state.w158 = state.w96 | state.w15;
    state.w73 = state.w27 | state.w73;
    state.w73 = state.w57 ^ state.w73;
    state.w73 = state.w15 & ~state.w73;
    state.w92 = state.w57 & ~state.w92;
    state.w92 = state.w69 ^ state.w92;
    state.w92 = state.w15 & state.w92;
    state.w68 = state.w57 & ~state.w68;
    state.w68 = state.w76 ^ state.w68;
    state.w92 = state.w68 ^ state.w92;
    state.w69 = state.w57 & ~state.w49;
    state.w69 = state.w114 ^ state.w69;
    state.w69 = state.w69 ^ state.w15;
    // w135 still holds w41 | w33 here; it is read before being overwritten two statements later.
    state.w159 = state.w135 & ~state.w57;
    state.w159 = state.w88 ^ state.w159;
    state.w135 = state.w57 & state.w135;
    state.w135 = state.w109 ^ state.w135;
    state.w116 = state.w116 & state.w57;
    state.w116 = state.w91 ^ state.w116;
    state.w116 = state.w15 | state.w116;
    state.w116 = state.w159 ^ state.w116;
    state.w88 = state.w57 & state.w88;
    state.w88 = state.w111 ^ state.w88;
    state.w88 = state.w88 & ~state.w15;
    state.w111 = state.w57 | state.w15;
    state.w111 = state.w96 ^ state.w111;
    // w132 still holds w49 ^ (w33 & ~w41); the result of this chain is folded into w36.
    state.w132 = state.w132 & state.w57;
    state.w132 = state.w15 | state.w132;
    state.w132 = state.w135 ^ state.w132;
    state.w132 = state.w23 | state.w132;
    state.w132 = state.w92 ^ state.w132;
    state.w36 = state.w132 ^ state.w36;
    // w92, w135, w159 and w96 all start as w132 & ~w27 with w132 = w35 & w57, and each is then
    // modified separately.
    state.w132 = state.w35 & state.w57;
    state.w92 = state.w132 & ~state.w27;
    state.w135 = state.w132 & ~state.w27;
    state.w159 = state.w132 & ~state.w27;
    state.w159 = state.w159 & ~state.w15;
    state.w159 = state.w96 ^ state.w159;
    state.w96 = state.w132 & ~state.w27;
    state.w91 = state.w57 ^ state.w35;
    state.w92 = state.w91 ^ state.w92;
    state.w92 = state.w15 & state.w92;
    state.w160 = state.w91 & ~state.w27;
    state.w161 = state.w91 ^ state.w27;
    state.w73 = state.w161 ^ state.w73;
    state.w161 = state.w108 & state.w57;
    state.w161 = state.w109 ^ state.w161;
    state.w108 = state.w108 & state.w57;
    state.w108 = state.w82 ^ state.w108;
    state.w108 = state.w108 | state.w15;
    state.w108 = state.w161 ^ state.w108;
    state.w108 = state.w108 & ~state.w23;
    // w161 = w35 & ~w57, so w82 = w35 & ~w161 equals w35 & w57.
    state.w161 = state.w35 & ~state.w57;
    state.w82 = state.w35 & ~state.w161;
    state.w137 = state.w82 ^ state.w137;
    state.w135 = state.w82 ^ state.w135;
    state.w109 = state.w15 & ~state.w135;
    state.w134 = state.w135 ^ state.w134;
    // w27 | w82 is recomputed before each use because w135 and then w82 itself are overwritten
    // between the uses.
    state.w135 = state.w27 | state.w82;
    state.w135 = state.w91 ^ state.w135;
    state.w92 = state.w135 ^ state.w92;
    state.w135 = state.w27 | state.w82;
    state.w135 = state.w35 ^ state.w135;
    state.w135 = state.w15 & ~state.w135;
    state.w135 = state.w137 ^ state.w135;
    state.w82 = state.w27 | state.w82;
    state.w82 = state.w132 ^ state.w82;
    state.w83 = state.w82 ^ state.w83;
    state.w132 = state.w161 & ~state.w27;
    state.w132 = state.w35 ^ state.w132;
    state.w137 = state.w15 | state.w132;
    state.w137 = state.w35 ^ state.w137;
    state.w132 = state.w15 & state.w132;
    state.w162 = state.w161 ^ state.w27;
    state.w70 = state.w162 ^ state.w70;
    state.w162 = state.w27 | state.w161;
    state.w162 = state.w91 ^ state.w162;
    state.w91 = state.w15 & state.w162;
    state.w91 = state.w13 | state.w91;
    state.w132 = state.w162 ^ state.w132;
    state.w84 = state.w57 | state.w84;
    state.w84 = state.w114 ^ state.w84;
    state.w84 = state.w84 & ~state.w15;
    state.w84 = state.w68 ^ state.w84;
    state.w108 = state.w84 ^ state.w108;
    // w5 is updated here; its next read, against w54, happens after w54's own update.
    state.w5 = state.w108 ^ state.w5;
    state.w108 = state.w27 | state.w57;
    state.w108 = state.w161 ^ state.w108;
    state.w161 = state.w57 | state.w35;
    state.w96 = state.w161 ^ state.w96;
    state.w109 = state.w96 ^ state.w109;
    state.w158 = state.w161 ^ state.w158;
    state.w160 = state.w161 ^ state.w160;
    state.w160 = state.w15 & ~state.w160;
    state.w160 = state.w82 ^ state.w160;
    state.w161 = state.w15 & ~state.w161;
    state.w161 = state.w108 ^ state.w161;
    state.w71 = state.w71 & state.w57;
    state.w88 = state.w71 ^ state.w88;
    state.w88 = state.w23 | state.w88;
    state.w88 = state.w69 ^ state.w88;
    // w19 is updated here, after its earlier read at the start; later reads against w38 use this
    // new value.
    state.w19 = state.w88 ^ state.w19;
    state.w105 = state.w105 & ~state.w57;
    state.w105 = state.w76 ^ state.w105;
    state.w105 = state.w105 & ~state.w15;
    state.w105 = state.w80 ^ state.w105;
    state.w105 = state.w105 & ~state.w23;
    state.w105 = state.w116 ^ state.w105;
    state.w105 = state.w105 ^ state.w10;
    state.w116 = state.w3 & state.w34;
    state.w80 = state.w3 & ~state.w116;
    state.w80 = state.w56 & ~state.w80;
    state.w80 = state.w93 ^ state.w80;
    state.w80 = state.w21 & ~state.w80;
    state.w80 = state.w26 & ~state.w80;
    state.w127 = state.w116 ^ state.w127;
    state.w127 = state.w21 | state.w127;
    state.w127 = state.w34 ^ state.w127;
    state.w98 = state.w127 ^ state.w98;
    state.w98 = state.w10 & ~state.w98;
    // w10 is reused as scratch only after the AND-NOT just above, which is its last read in its
    // entry value.
    state.w10 = state.w56 & ~state.w116;
    state.w10 = state.w21 & ~state.w10;
    state.w10 = state.w81 ^ state.w10;
    state.w80 = state.w10 ^ state.w80;
    state.w100 = state.w80 ^ state.w100;
    // w45 is updated here, and the statements below build products of w45, w25, w29 and w53.
    state.w45 = state.w100 ^ state.w45;
    state.w100 = state.w25 & ~state.w45;
    state.w80 = state.w29 & state.w100;
    state.w10 = state.w29 & ~state.w100;
    state.w10 = state.w10 & ~state.w53;
    state.w81 = state.w29 & state.w100;
    state.w74 = state.w81 ^ state.w74;
    // w100 = w25 & ~w45, so w127 = w25 & ~w100 equals w25 & w45.
    state.w127 = state.w25 & ~state.w100;
    state.w93 = state.w29 & ~state.w127;
    state.w78 = state.w127 ^ state.w78;
    state.w76 = state.w53 | state.w127;
    state.w76 = state.w127 ^ state.w76;
    state.w88 = state.w127 & ~state.w53;
    state.w127 = state.w29 & ~state.w127;
    state.w69 = state.w29 & ~state.w100;
    state.w86 = state.w100 ^ state.w86;
    state.w71 = state.w86 & ~state.w53;
    state.w108 = state.w45 ^ state.w25;
    state.w127 = state.w108 ^ state.w127;
    state.w88 = state.w127 ^ state.w88;
    state.w127 = state.w29 & ~state.w108;
    state.w82 = state.w29 & state.w45;
    state.w82 = state.w108 ^ state.w82;
    state.w82 = state.w82 ^ state.w53;
    state.w96 = state.w45 & state.w25;
    state.w84 = state.w29 & state.w96;
    state.w93 = state.w96 ^ state.w93;
    state.w93 = state.w93 & ~state.w53;
    state.w93 = state.w81 ^ state.w93;
    state.w96 = state.w29 & state.w96;
    state.w81 = state.w25 | state.w45;
    state.w80 = state.w81 ^ state.w80;
    state.w84 = state.w81 ^ state.w84;
    state.w84 = state.w53 & ~state.w84;
    state.w84 = state.w86 ^ state.w84;
    state.w86 = state.w29 & ~state.w81;
    state.w68 = state.w45 & ~state.w25;
    state.w114 = state.w29 & state.w68;
    state.w114 = state.w108 ^ state.w114;
    state.w10 = state.w114 ^ state.w10;
    state.w114 = state.w29 & state.w68;
    state.w114 = state.w81 ^ state.w114;
    state.w114 = state.w53 & ~state.w114;
    // w68 = w45 & ~w25, so w81 = w25 | w68 equals w25 | w45.
    state.w81 = state.w25 | state.w68;
    state.w127 = state.w81 ^ state.w127;
    state.w71 = state.w127 ^ state.w71;
    state.w86 = state.w81 ^ state.w86;
    state.w127 = state.w86 & ~state.w53;
    state.w127 = state.w80 ^ state.w127;
    state.w114 = state.w86 ^ state.w114;
    state.w69 = state.w81 ^ state.w69;
    state.w69 = state.w69 & ~state.w53;
    state.w69 = state.w96 ^ state.w69;
    state.w68 = state.w29 & ~state.w68;
    state.w68 = state.w100 ^ state.w68;
    // w128 still holds w53 | w25 from just after w25 was updated.
    state.w128 = state.w68 ^ state.w128;
    state.w116 = state.w56 & ~state.w116;
    state.w116 = state.w66 ^ state.w116;
    state.w136 = state.w116 ^ state.w136;
    state.w89 = state.w136 ^ state.w89;
    state.w98 = state.w89 ^ state.w98;
    // w43 is updated here and combined with the w8 and w51 products kept since w8 was updated.
    state.w43 = state.w98 ^ state.w43;
    state.w98 = state.w43 & state.w77;
    state.w98 = state.w27 | state.w98;
    state.w89 = state.w43 & state.w77;
    state.w89 = state.w87 ^ state.w89;
    state.w136 = state.w43 & ~state.w119;
    state.w136 = state.w136 & ~state.w27;
    state.w116 = state.w43 & state.w8;
    state.w116 = state.w51 ^ state.w116;
    state.w116 = state.w116 & ~state.w27;
    state.w66 = state.w43 & ~state.w72;
    state.w66 = state.w8 ^ state.w66;
    state.w100 = state.w43 & state.w139;
    state.w100 = state.w100 & ~state.w27;
    state.w100 = state.w89 ^ state.w100;
    state.w100 = state.w100 | state.w35;
    state.w89 = state.w43 & state.w139;
    state.w89 = state.w87 ^ state.w89;
    state.w89 = state.w27 & ~state.w89;
    state.w72 = state.w43 & ~state.w72;
    state.w72 = state.w77 ^ state.w72;
    state.w96 = state.w43 & ~state.w139;
    state.w101 = state.w43 & ~state.w101;
    state.w101 = state.w8 ^ state.w101;
    state.w101 = state.w27 | state.w101;
    state.w101 = state.w51 ^ state.w101;
    state.w101 = state.w101 & ~state.w35;
    state.w81 = state.w43 & state.w8;
    state.w81 = state.w119 ^ state.w81;
    state.w86 = state.w27 & ~state.w81;
    state.w81 = state.w27 & state.w81;
    // w87 still holds w8 & ~w51 here; it gains w43 and is then used in two gated forms.
    state.w87 = state.w87 ^ state.w43;
    state.w81 = state.w87 ^ state.w81;
    state.w80 = state.w87 & ~state.w27;
    state.w108 = state.w27 | state.w87;
    state.w108 = state.w66 ^ state.w108;
    state.w66 = state.w43 & state.w119;
    state.w162 = state.w66 & ~state.w27;
    state.w162 = state.w96 ^ state.w162;
    state.w162 = state.w59 | state.w162;
    state.w66 = state.w66 & ~state.w27;
    state.w66 = state.w51 ^ state.w66;
    state.w66 = state.w66 & ~state.w35;
    state.w119 = state.w43 & state.w119;
    state.w119 = state.w77 ^ state.w119;
    state.w77 = state.w119 & ~state.w27;
    state.w77 = state.w87 ^ state.w77;
    state.w66 = state.w77 ^ state.w66;
    state.w98 = state.w119 ^ state.w98;
    state.w100 = state.w98 ^ state.w100;
    state.w162 = state.w100 ^ state.w162;
    // w11 is updated here; w162 and w98 both take w36 & ~w11 but only w162 is modified right away.
    state.w11 = state.w162 ^ state.w11;
    state.w162 = state.w36 & ~state.w11;
    state.w100 = state.w36 & state.w11;
    state.w98 = state.w36 & ~state.w11;
    state.w89 = state.w119 ^ state.w89;
    state.w89 = state.w35 | state.w89;
    state.w89 = state.w81 ^ state.w89;
    state.w81 = state.w43 & state.w51;
    state.w81 = state.w8 ^ state.w81;
    state.w110 = state.w81 ^ state.w110;
    state.w101 = state.w110 ^ state.w101;
    state.w110 = state.w139 ^ state.w43;
    state.w86 = state.w110 ^ state.w86;
    state.w86 = state.w86 & ~state.w35;
    state.w86 = state.w136 ^ state.w86;
    state.w86 = state.w86 | state.w59;
    state.w86 = state.w66 ^ state.w86;
    state.w86 = state.w86 ^ state.w56;
    state.w116 = state.w110 ^ state.w116;
    state.w116 = state.w116 | state.w35;
    state.w116 = state.w108 ^ state.w116;
    state.w116 = state.w116 & ~state.w59;
    state.w116 = state.w89 ^ state.w116;
    // w22 is updated here; its next reads, against the new w38, come only after w38 is updated.
    state.w22 = state.w116 ^ state.w22;
    state.w116 = state.w43 & ~state.w8;
    state.w116 = state.w139 ^ state.w116;
    state.w80 = state.w116 ^ state.w80;
    state.w80 = state.w80 | state.w35;
    state.w80 = state.w72 ^ state.w80;
    state.w80 = state.w80 | state.w59;
    state.w80 = state.w101 ^ state.w80;
    state.w46 = state.w80 ^ state.w46;
    // Same selector pattern on w34, feeding w47.
    state.w121 = state.w34 & ~state.w121;
    state.w121 = state.w123 ^ state.w121;
    state.w47 = state.w121 ^ state.w47;
    // w129 still holds w59 | w81 from near the start and gains w138; the total is folded into w48.
    state.w129 = state.w138 ^ state.w129;
    state.w48 = state.w129 ^ state.w48;
    state.w129 = state.w40 ^ state.w48;
    state.w138 = state.w32 & state.w129;
    state.w138 = state.w21 & state.w138;
    state.w138 = state.w90 ^ state.w138;
    state.w121 = state.w32 & state.w129;
    state.w123 = state.w129 ^ state.w32;
    // w64 gains w129 ^ w32 here and is read later through w72, before being reused as scratch near
    // the end.
    state.w64 = state.w123 ^ state.w64;
    state.w123 = state.w21 & ~state.w123;
    state.w123 = state.w97 ^ state.w123;
    state.w123 = state.w123 & ~state.w17;
    state.w123 = state.w48 ^ state.w123;
    state.w123 = state.w123 & ~state.w56;
    state.w124 = state.w48 ^ state.w124;
    state.w80 = state.w21 & ~state.w124;
    state.w80 = state.w90 ^ state.w80;
    state.w80 = state.w80 & ~state.w17;
    state.w124 = state.w21 & state.w124;
    state.w90 = state.w32 & ~state.w48;
    state.w101 = state.w40 | state.w48;
    state.w72 = state.w32 & ~state.w101;
    state.w72 = state.w48 ^ state.w72;
    state.w90 = state.w101 ^ state.w90;
    state.w90 = state.w21 & ~state.w90;
    state.w101 = state.w32 & ~state.w101;
    state.w101 = state.w129 ^ state.w101;
    state.w101 = state.w101 & ~state.w21;
    state.w116 = state.w48 & ~state.w40;
    state.w139 = state.w48 & ~state.w116;
    state.w89 = state.w32 & ~state.w116;
    state.w89 = state.w40 ^ state.w89;
    state.w89 = state.w21 & ~state.w89;
    state.w89 = state.w72 ^ state.w89;
    state.w89 = state.w89 & ~state.w17;
    state.w72 = state.w32 & state.w116;
    state.w72 = state.w116 ^ state.w72;
    state.w124 = state.w72 ^ state.w124;
    state.w124 = state.w17 | state.w124;
    // w104 gains w116 here, is read once, and is then reused for w48 | w97.
    state.w104 = state.w116 ^ state.w104;
    state.w90 = state.w104 ^ state.w90;
    state.w90 = state.w90 & ~state.w17;
    state.w90 = state.w138 ^ state.w90;
    state.w90 = state.w90 & ~state.w56;
    state.w116 = state.w32 & ~state.w116;
    state.w116 = state.w129 ^ state.w116;
    state.w129 = state.w21 & ~state.w116;
    state.w129 = state.w97 ^ state.w129;
    state.w129 = state.w17 & ~state.w129;
    state.w116 = state.w21 & state.w116;
    state.w97 = state.w40 & ~state.w48;
    state.w138 = state.w21 & state.w97;
    state.w138 = state.w97 ^ state.w138;
    state.w138 = state.w138 & ~state.w17;
    state.w104 = state.w48 | state.w97;
    state.w72 = state.w32 & state.w104;
    state.w72 = state.w97 ^ state.w72;
    state.w72 = state.w72 & ~state.w21;
    state.w72 = state.w17 | state.w72;
    state.w72 = state.w64 ^ state.w72;
    state.w90 = state.w72 ^ state.w90;
    // w0 is updated here and gates the next statements together with w13.
    state.w0 = state.w90 ^ state.w0;
    state.w135 = state.w135 & ~state.w0;
    state.w135 = state.w73 ^ state.w135;
    state.w91 = state.w135 ^ state.w91;
    state.w44 = state.w91 ^ state.w44;
    state.w137 = state.w0 | state.w137;
    state.w137 = state.w132 ^ state.w137;
    state.w92 = state.w92 & ~state.w0;
    state.w92 = state.w109 ^ state.w92;
    state.w83 = state.w0 | state.w83;
    state.w83 = state.w70 ^ state.w83;
    state.w134 = state.w134 & ~state.w0;
    state.w134 = state.w160 ^ state.w134;
    state.w134 = state.w13 | state.w134;
    state.w134 = state.w137 ^ state.w134;
    // w17 is updated here only after its last read as a gate in the w48 group above.
    state.w17 = state.w134 ^ state.w17;
    state.w161 = state.w0 | state.w161;
    state.w161 = state.w158 ^ state.w161;
    state.w161 = state.w161 & ~state.w13;
    state.w161 = state.w83 ^ state.w161;
    state.w42 = state.w161 ^ state.w42;
    state.w111 = state.w0 | state.w111;
    state.w111 = state.w159 ^ state.w111;
    state.w111 = state.w111 & ~state.w13;
    state.w111 = state.w92 ^ state.w111;
    // w38 is updated here, and the statements right after it combine it with the updated w22 and
    // w19.
    state.w38 = state.w111 ^ state.w38;
    state.w111 = state.w22 & state.w38;
    state.w92 = state.w22 & state.w38;
    state.w159 = state.w22 & state.w38;
    // w159 = w38 ^ (w22 & w38) equals w38 & ~w22.
    state.w159 = state.w38 ^ state.w159;
    state.w161 = state.w19 | state.w38;
    state.w83 = state.w38 ^ state.w22;
    state.w83 = state.w83 ^ state.w19;
    // w32 is read here in its entry value; its own update comes later, from w154.
    state.w158 = state.w32 & state.w104;
    state.w158 = state.w40 ^ state.w158;
    state.w101 = state.w158 ^ state.w101;
    state.w124 = state.w101 ^ state.w124;
    state.w116 = state.w158 ^ state.w116;
    state.w89 = state.w116 ^ state.w89;
    state.w129 = state.w116 ^ state.w129;
    state.w123 = state.w129 ^ state.w123;
    // w1 is updated here and completes the products of w61, w39 and w25 kept since w39 was
    // updated.
    state.w1 = state.w123 ^ state.w1;
    state.w12 = state.w1 & state.w12;
    state.w12 = state.w143 ^ state.w12;
    state.w12 = state.w16 & ~state.w12;
    state.w102 = state.w102 | state.w1;
    state.w102 = state.w155 ^ state.w102;
    state.w143 = state.w39 | state.w1;
    state.w143 = state.w155 ^ state.w143;
    state.w143 = state.w16 & ~state.w143;
    state.w143 = state.w102 ^ state.w143;
    state.w143 = state.w31 & state.w143;
    state.w102 = state.w1 & ~state.w103;
    state.w102 = state.w152 ^ state.w102;
    state.w146 = state.w102 ^ state.w146;
    state.w146 = state.w31 & state.w146;
    state.w102 = state.w1 & ~state.w67;
    state.w102 = state.w112 ^ state.w102;
    state.w67 = state.w1 & state.w67;
    state.w67 = state.w61 ^ state.w67;
    state.w67 = state.w16 & state.w67;
    state.w67 = state.w102 ^ state.w67;
    state.w103 = state.w1 & state.w103;
    state.w103 = state.w149 ^ state.w103;
    state.w153 = state.w103 ^ state.w153;
    state.w146 = state.w153 ^ state.w146;
    // w28 is updated here and combined below with w11, w36 and w44.
    state.w28 = state.w146 ^ state.w28;
    state.w146 = state.w28 | state.w11;
    state.w153 = state.w36 & ~state.w146;
    state.w103 = state.w36 & ~state.w146;
    state.w103 = state.w11 ^ state.w103;
    state.w149 = state.w36 & ~state.w28;
    state.w102 = state.w36 & ~state.w28;
    state.w112 = state.w28 & ~state.w44;
    state.w152 = state.w36 & state.w28;
    state.w123 = state.w28 & state.w11;
    state.w162 = state.w123 ^ state.w162;
    state.w123 = state.w36 & ~state.w28;
    // w123 = w28 ^ (w36 & ~w28) equals w28 | w36: w28 = 0, w36 = 1 gives 0 ^ 1 = 1.
    state.w123 = state.w28 ^ state.w123;
    state.w129 = state.w123 & ~state.w44;
    state.w116 = state.w11 & ~state.w28;
    state.w158 = state.w36 & ~state.w116;
    state.w158 = state.w146 ^ state.w158;
    state.w146 = state.w116 ^ state.w36;
    state.w116 = state.w11 & ~state.w116;
    state.w116 = state.w36 & ~state.w116;
    state.w101 = state.w28 ^ state.w11;
    state.w100 = state.w101 ^ state.w100;
    state.w116 = state.w101 ^ state.w116;
    state.w101 = state.w36 & ~state.w101;
    state.w101 = state.w11 ^ state.w101;
    state.w134 = state.w28 & ~state.w11;
    state.w137 = state.w36 & state.w134;
    state.w137 = state.w28 ^ state.w137;
    state.w160 = state.w11 | state.w134;
    state.w153 = state.w160 ^ state.w153;
    state.w134 = state.w36 & state.w134;
    state.w134 = state.w11 ^ state.w134;
    state.w98 = state.w28 ^ state.w98;
    state.w155 = state.w1 & ~state.w155;
    state.w154 = state.w155 ^ state.w154;
    state.w154 = state.w31 & ~state.w154;
    state.w154 = state.w67 ^ state.w154;
    state.w32 = state.w154 ^ state.w32;
    state.w147 = state.w1 & ~state.w147;
    state.w147 = state.w157 ^ state.w147;
    state.w151 = state.w147 ^ state.w151;
    state.w148 = state.w1 & ~state.w148;
    state.w148 = state.w156 ^ state.w148;
    state.w12 = state.w148 ^ state.w12;
    state.w143 = state.w12 ^ state.w143;
    // w54 is updated here and then read against the updated w5.
    state.w54 = state.w143 ^ state.w54;
    state.w143 = state.w54 & ~state.w5;
    state.w99 = state.w1 & state.w99;
    state.w99 = state.w150 ^ state.w99;
    state.w106 = state.w99 ^ state.w106;
    state.w106 = state.w31 & ~state.w106;
    state.w106 = state.w151 ^ state.w106;
    state.w50 = state.w106 ^ state.w50;
    // w121 still holds w32 & w129 from the w48 group; it gains w104 and is gated by w21.
    state.w121 = state.w104 ^ state.w121;
    state.w121 = state.w21 & state.w121;
    state.w121 = state.w139 ^ state.w121;
    state.w138 = state.w121 ^ state.w138;
    state.w138 = state.w56 | state.w138;
    state.w138 = state.w89 ^ state.w138;
    // w6 is updated here and combined below with w55, w39, w18, w2, w23, w63 and w47.
    state.w6 = state.w138 ^ state.w6;
    state.w138 = state.w55 & ~state.w6;
    state.w89 = state.w138 ^ state.w39;
    state.w121 = state.w138 & ~state.w39;
    state.w106 = state.w18 ^ state.w6;
    state.w151 = state.w2 | state.w106;
    state.w126 = state.w106 ^ state.w126;
    state.w126 = state.w23 & state.w126;
    // w99 = w106 ^ (w106 & ~w2) equals w106 & w2, with w106 = w18 ^ w6.
    state.w99 = state.w106 & ~state.w2;
    state.w99 = state.w106 ^ state.w99;
    state.w95 = state.w99 ^ state.w95;
    state.w95 = state.w63 & ~state.w95;
    state.w99 = state.w99 & state.w23;
    state.w150 = state.w106 ^ state.w2;
    state.w120 = state.w6 ^ state.w120;
    state.w85 = state.w120 ^ state.w85;
    state.w120 = state.w18 & state.w6;
    state.w99 = state.w120 ^ state.w99;
    state.w99 = state.w63 & state.w99;
    state.w12 = state.w120 ^ state.w2;
    state.w12 = state.w23 | state.w12;
    state.w122 = state.w120 ^ state.w122;
    state.w148 = state.w122 & ~state.w23;
    state.w148 = state.w148 & state.w63;
    state.w122 = state.w23 & ~state.w122;
    state.w156 = state.w6 & ~state.w120;
    state.w147 = state.w120 & ~state.w2;
    state.w147 = state.w18 ^ state.w147;
    state.w157 = state.w39 | state.w6;
    state.w157 = state.w138 ^ state.w157;
    state.w157 = state.w63 & ~state.w157;
    state.w154 = state.w6 | state.w55;
    state.w67 = state.w39 | state.w154;
    state.w67 = state.w55 ^ state.w67;
    state.w155 = state.w154 & ~state.w39;
    state.w155 = state.w138 ^ state.w155;
    state.w121 = state.w154 ^ state.w121;
    state.w138 = state.w154 & ~state.w39;
    state.w160 = state.w154 & ~state.w55;
    state.w70 = state.w63 | state.w160;
    state.w109 = state.w39 | state.w160;
    state.w109 = state.w63 & ~state.w109;
    state.w132 = state.w6 & ~state.w39;
    state.w109 = state.w132 ^ state.w109;
    state.w91 = state.w6 & ~state.w55;
    state.w135 = state.w91 & ~state.w39;
    state.w135 = state.w160 ^ state.w135;
    state.w73 = state.w63 | state.w135;
    state.w145 = state.w135 ^ state.w145;
    state.w145 = state.w145 & ~state.w47;
    state.w135 = state.w91 & ~state.w39;
    state.w90 = state.w2 | state.w6;
    state.w72 = state.w39 | state.w6;
    // w64 reads w72 = w39 | w6 before w72 is overwritten two statements later.
    state.w64 = state.w72 & ~state.w63;
    state.w64 = state.w132 ^ state.w64;
    state.w64 = state.w47 | state.w64;
    state.w72 = state.w63 | state.w72;
    state.w72 = state.w121 ^ state.w72;
    state.w72 = state.w47 | state.w72;
    state.w72 = state.w85 ^ state.w72;
    // w85 is reused only after its previous value was read in the w72 chain just above.
    state.w85 = state.w6 & ~state.w18;
    state.w151 = state.w85 ^ state.w151;
    state.w151 = state.w23 & ~state.w151;
    state.w121 = state.w6 & ~state.w2;
    state.w121 = state.w85 ^ state.w121;
    state.w121 = state.w121 & state.w23;
    state.w121 = state.w120 ^ state.w121;
    state.w99 = state.w121 ^ state.w99;
    state.w99 = state.w33 & ~state.w99;
    state.w85 = state.w6 & ~state.w39;
    state.w85 = state.w160 ^ state.w85;
    state.w85 = state.w63 | state.w85;
    state.w85 = state.w67 ^ state.w85;
    state.w85 = state.w85 & ~state.w47;
    // w67 and w160 both take w2 | w6; only w160 is then modified.
    state.w67 = state.w2 | state.w6;
    state.w160 = state.w2 | state.w6;
    state.w160 = state.w106 ^ state.w160;
    state.w151 = state.w160 ^ state.w151;
    state.w151 = state.w151 & ~state.w63;
    state.w151 = state.w121 ^ state.w151;
    state.w151 = state.w33 & ~state.w151;
    state.w12 = state.w160 ^ state.w12;
    state.w12 = state.w12 ^ state.w63;
    state.w160 = state.w6 & ~state.w2;
    // w121 = w18 | w6 is read by w90 before being ANDed with ~w6, which leaves w18 & ~w6 in w120.
    state.w121 = state.w18 | state.w6;
    state.w90 = state.w121 ^ state.w90;
    state.w90 = state.w90 & ~state.w23;
    state.w90 = state.w120 ^ state.w90;
    state.w90 = state.w63 & ~state.w90;
    state.w120 = state.w121 & ~state.w6;
  }
}
