/*
 * Declares a RecyclerView adapter that inflates the brain profile history layout for each holder
 * and binds nothing. getItemCount always returns 0, so RecyclerView never asks this adapter to
 * create or bind a holder, and the list stays empty.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.myViewHolder> {

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brainprofile_history,parent,false);
        return new myViewHolder(view);
    }

    /**
     * No data source is held, so there is nothing to bind.
     */
    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.myViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {

        return 0;
    }

    public class myViewHolder extends RecyclerView.ViewHolder {

        public myViewHolder(@NonNull View itemView) {

            super(itemView);
        }
    }
}
