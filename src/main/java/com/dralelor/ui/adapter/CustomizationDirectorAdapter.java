/*
 * Lists the active directories, one row per list entry, each with its name, an active background
 * and a minus icon. Rows 0 and 1 show no icon and ignore taps, and a tap on any later row hands
 * its Directory to DirectoryAdapterListener.reduceOnClick. The adapter keeps the caller's list by
 * reference and refills it in place with addItem.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralelor.R;
import com.dralelor.model.Directory;

import java.util.List;

public class CustomizationDirectorAdapter extends RecyclerView.Adapter<CustomizationDirectorAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<Directory> directoryList;

    private DirectoryAdapterListener mListener;

    public CustomizationDirectorAdapter(Context context, List<Directory> directories,DirectoryAdapterListener listener) {

        mContext = context;
        mListener = listener;
        // Not copied, so the clear and addAll in addItem also change the list the caller passed
        // in.
        directoryList = directories;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public CustomizationDirectorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_director_customization, parent, false);
        CustomizationDirectorAdapter.ViewHolder viewHolder = new CustomizationDirectorAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomizationDirectorAdapter.ViewHolder holder, int position) {
        final Directory directory = directoryList.get(position);
        if (directory != null){
            holder.mNameText.setText(directory.getName());
            // Background and icon are set again on every bind because holders are reused between
            // positions.
            holder.itemView.setBackgroundResource(R.drawable.shape_director_active);
            holder.mAddImageView.setBackgroundResource(R.drawable.director_reduce);
            // The first two directories are fixed and cannot be removed
            if (position == 1 || position == 0){
                // INVISIBLE hides the icon but keeps its space, so the names stay aligned with the
                // removable rows.
                holder.mAddImageView.setVisibility(View.INVISIBLE);
                // A recycled holder may still hold the listener of an earlier removable row.
                // Clearing it stops the fixed rows from reporting taps.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.mAddImageView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the directory captured when this row was bound.
                        mListener.reduceOnClick(directory);

                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        return directoryList.size();
    }

    public void addItem(List<Directory> newDatas){
        directoryList.clear();
        directoryList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.director_add_image)
        ImageView mAddImageView;
        @Bind(R.id.director_name)
        TextView mNameText;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface DirectoryAdapterListener{
        void reduceOnClick(Directory directory);
    }
}
