package com.prinono.cloud.view.room;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The voice-room screen. RoomController tells it apart from other screens (its invite and
 * permission dialogs, closing a room).
 */
public class RoomActivity extends AppCompatActivity {
}
