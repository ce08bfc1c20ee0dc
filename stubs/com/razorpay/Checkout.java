// Stand-in for Razorpay's Checkout, a payment service this project cannot have: preload does
// nothing, and no payment is taken or reported.
package com.razorpay;

import android.content.Context;

public class Checkout {
    public static void preload(Context context) {
    }
}
