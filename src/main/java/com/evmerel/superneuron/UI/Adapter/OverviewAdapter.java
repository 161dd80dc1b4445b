/*
 * Inflates brainprofile_overview for its rows and binds nothing into them. Because getItemCount
 * returns 0, a RecyclerView using this adapter shows no rows and never calls create or bind.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;

public class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.myviewholder> {
    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.brainprofile_overview,parent,false);
        return new OverviewAdapter.myviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView never asks for a view holder or a bind.
        return 0;
    }

    /**
     * Holds only the inflated row view, with no child view references.
     */
    public class myviewholder extends RecyclerView.ViewHolder {
        public myviewholder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
