/*
 * Inflates brainprofile_overview rows for a RecyclerView, but getItemCount returns 0, so the
 * RecyclerView asks for no rows and the empty onBindViewHolder is not reached.
 */
package com.evmerel.superneuron.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;

public class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.myviewholder>{


    @NonNull
    @Override
    public myviewholder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brainprofile_overview,parent,false);
        return new myviewholder(view);
    }

    @Override
    public void onBindViewHolder( myviewholder holder, int position) {

    }



    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Wraps an inflated row without caching any child views.
     */
    public class myviewholder extends RecyclerView.ViewHolder {
        public myviewholder( View itemView) {
            super(itemView);
        }
    }
}
