/*
 * Shows subjects in a RecyclerView and forwards row and close taps to a listener given by the
 * caller. Each row gets the subject's name, description and background image. It also gets a close
 * handler carrying its bind-time position, and a transparent overlay that is hidden only on the
 * final row. The adapter keeps the caller's list, and addItem swaps that list's contents and
 * redraws.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.R;
import com.dralelor.model.HomeAllSubject;

import java.util.List;

public class HomeAllSubjectAdapter extends RecyclerView.Adapter<HomeAllSubjectAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<HomeAllSubject> allSubjectList;
    private AllSubjectAdapterItemOnClickLister mLister;

    public HomeAllSubjectAdapter(Context context, List<HomeAllSubject> allSubjects,
                                 AllSubjectAdapterItemOnClickLister lister) {
        mContext = context;
        allSubjectList = allSubjects;
        mInflater = LayoutInflater.from(context);
        mLister = lister;
    }

    /**
     * onItemClick gets the subject id, and close gets the row position as it was when the row was
     * bound.
     */
    public static interface AllSubjectAdapterItemOnClickLister {
        public void onItemClick(String subjectId);

        public void close(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_all_subject, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry leaves the text, image, close handler and overlay of this holder untouched.
        // Only the row click handler below is still replaced.
        final HomeAllSubject subject = allSubjectList.get(position);
        if (subject != null) {
            holder.mTitleText.setText(subject.getName());
            holder.mDescText.setText(subject.getDescription());
            // Both caches are skipped, so the background is reloaded on every bind with the
            // placeholder shown meanwhile.
            Glide.with(mContext)
                    .load(subject.getBgPic())
                    .dontAnimate()
                    .placeholder(R.drawable.defalut_banner)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mBgImageView);
            holder.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLister.close(position);
                }
            });
            // the last item has no transparent overlay
            if (position == allSubjectList.size() - 1) {
                holder.mTransparentView.setVisibility(View.GONE);
            } else {
                holder.mTransparentView.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null entry binds nothing, so its tap does nothing either.
                if (subject != null) {
                    mLister.onItemClick(subject.getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no extra rows; the list must be non-null.
        return allSubjectList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.all_subject_title)
        TextView mTitleText;
        @Bind(R.id.all_article_desc)
        TextView mDescText;
        @Bind(R.id.close_btn)
        ImageView mCloseBtn;
        @Bind(R.id.transparent_view)
        View mTransparentView;
        @Bind(R.id.all_subject_bg_image)
        ImageView mBgImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Replaces the held list's contents in place and redraws all rows, which also updates which
     * row counts as the last one.
     */
    public void addItem(final List<HomeAllSubject> newDatas) {
        allSubjectList.clear();
        allSubjectList.addAll(newDatas);
        notifyDataSetChanged();
    }
}
