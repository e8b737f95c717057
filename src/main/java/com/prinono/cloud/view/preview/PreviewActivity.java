package com.prinono.cloud.view.preview;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The device viewer screen. RoomController tells it apart from other screens (no invite dialog
 * over a running stream).
 */
public class PreviewActivity extends AppCompatActivity {
}
