/*
 * A RecyclerView adapter that inflates the brainprofile_statics row. With an item count of zero it
 * never creates or binds a row, and binding leaves the view untouched.
 */
package com.evmerel.superneuron.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;

public class StaticsAdapter extends RecyclerView.Adapter<StaticsAdapter.myviewholder> {

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.brainprofile_statics, viewGroup, false);
        return new myviewholder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final myviewholder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // RecyclerView uses this count to decide how many rows to request, so zero keeps the list
        // empty.
        return 0;
    }

    public class myviewholder extends RecyclerView.ViewHolder {
        public myviewholder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
