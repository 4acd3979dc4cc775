package net.lorrivel;

/**
 * Reply of the config server: {"code":0|1,"data":{...}}. Code 0 carries a newer config in data, code 1 means
 * nothing newer.
 */
public class ApiResponse<T> {
    public int code;
    public T data;
}
