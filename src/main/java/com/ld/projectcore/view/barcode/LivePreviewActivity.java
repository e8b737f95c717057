package com.ld.projectcore.view.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ld.playstream.R;

/**
 * Stand-in for the camera's QR code scanner screen (no camera here): it waits for a decoded code
 * and hands it back to the caller as the "codeValue" extra with RESULT_OK; back cancels.
 */
public class LivePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText(R.string.scan);
        setContentView(hint);
    }

    /** A code the camera decoded. */
    public void onCodeScanned(String codeValue) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("codeValue", codeValue));
        finish();
    }
}
