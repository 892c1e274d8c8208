/*
 * Declares an empty activity class with no members or behavior.
 */
package com.cyvonex.investoractivity;

public class Guquantouzi_Activity {
}
