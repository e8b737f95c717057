package com.prinono.cloud.view.home.adpter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.playstream.databinding.ItemHomeVideo2Binding;
import com.prinono.cloud.core.device.Player;

/**
 * One phone tile of HomePageAdapter: its binding and the player it shows.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemHomeVideo2Binding binding;
    public Player player;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = ItemHomeVideo2Binding.bind(itemView);
    }
}
