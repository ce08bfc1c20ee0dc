/*
 * Reads two string extras from the launching Intent and shows them in two text views, putting the
 * rupee label from resources before the price. A missing extra becomes an empty string, so the
 * screen shows a label with nothing after it.
 */
package com.briritix.com.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.briritix.com.R;

/**
 * Order summary for the package chosen on the plan screen: its id and price, from the "Package_Id"
 * and "Price" extras.
 */
public class OrderSummeryActivity extends AppCompatActivity {

    TextView text_package_id, text_price;
    /**
     * Both values start empty and are overwritten with the extras in onCreate.
     */
    String price = "", package_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summery);
        text_package_id = findViewById(R.id.text_package_id);
        text_price = findViewById(R.id.text_price);

        // Any exception while reading the extras or setting the text is swallowed, which leaves
        // the views as they were inflated.
        try {
            Intent intent = getIntent();
            price = intent.getStringExtra("Price");
            package_id = intent.getStringExtra("Package_Id");
            // getStringExtra returns null for an absent extra, and without this check the text
            // would read "null".
            if (price == null) price = "";
            if (package_id == null) package_id = "";

            text_package_id.setText("Package id: " + package_id);
            // For example, a Price extra of "499" is shown as the Rs_Indian string, a space, then
            // 499.
            text_price.setText(getResources().getString(R.string.Rs_Indian) + " " + price);
        } catch (Exception e) {
        }
    }
}
