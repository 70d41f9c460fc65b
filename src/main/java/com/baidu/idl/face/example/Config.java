/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.idl.face.example;

public class Config {

}
