/*
 * Hands out increasing numbers from 1 up to max, then wraps back to 1; with max 3, calls return
 * 1,2,3,1.
 */
package com.iflytek.aiui.pro;

public class Sequence
{
    private final int max;
    private int value;

    public Sequence()
    {
        this(65535);
    }

    public int next()
    {
        value++;
        if(value > max)
        {
            value = 1;
        }
        return value;
    }

    public Sequence(int mod)
    {
        max = mod;
        value = 0;
    }
}
