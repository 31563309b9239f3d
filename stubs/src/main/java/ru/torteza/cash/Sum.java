/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.cash;

public class Sum {
    public Sum() { }
    public Sum(double a0) { }
    public Sum(int a0, Object a1) { }
    public Sum add(Sum a0) { return null; }
    public int compareTo(Sum a0) { return 0; }
    public Sum div(int a0) { return null; }
    public int getBasicSum() { return 0; }
    public Object getCurrency() { return null; }
    public int getSum() { return 0; }
    public boolean isEmpty() { return false; }
    public Sum mul(int a0) { return null; }
    public Sum sub(Sum a0) { return null; }
}
