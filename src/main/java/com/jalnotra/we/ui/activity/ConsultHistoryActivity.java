/*
 * Screen that only inflates the consult-history layout in onCreate; it has no presenter, listeners
 * or data loading of its own.
 */
package com.jalnotra.we.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalnotra.we.R;

public class ConsultHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_history);
    }
}
