/*
 * Lists the disabled directories with the same row layout as the active list, but with a disabled
 * background and a plus icon. Every row, positions 0 and 1 included, is clickable, and a tap
 * passes its Directory to DisableDirectoryAdapterListener.addOnClick. The list passed in is kept
 * by reference, and addItem clears and refills it in place before rebinding all rows.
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

public class DisableCustomizationDirectorAdapter extends RecyclerView.Adapter<DisableCustomizationDirectorAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<Directory> disableDirectoryList;

    private DisableDirectoryAdapterListener mListener;

    public DisableCustomizationDirectorAdapter(Context context, List<Directory> directories,DisableDirectoryAdapterListener listener) {

        mContext = context;
        mListener = listener;
        disableDirectoryList = directories;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public DisableCustomizationDirectorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the same item_director_customization layout as the active list. Only the background
        // and icon set in onBindViewHolder tell the two lists apart.
        View view = mInflater.inflate(R.layout.item_director_customization, parent, false);
        DisableCustomizationDirectorAdapter.ViewHolder viewHolder = new DisableCustomizationDirectorAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DisableCustomizationDirectorAdapter.ViewHolder holder, int position) {
        final Directory directory = disableDirectoryList.get(position);
        if (directory != null){
            holder.mNameText.setText(directory.getName());
            holder.itemView.setBackgroundResource(R.drawable.shape_director_disable);
            holder.mAddImageView.setBackgroundResource(R.drawable.director_add);
            // A new listener on each bind replaces the one from the holder's previous row, so a
            // reused holder reports the directory it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.addOnClick(directory);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list size itself, since this list has no header or footer.
        return disableDirectoryList.size();
    }

    public void addItem(List<Directory> newDatas){
        disableDirectoryList.clear();
        disableDirectoryList.addAll(newDatas);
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

    public interface DisableDirectoryAdapterListener{

        void addOnClick(Directory directory);
    }

}
