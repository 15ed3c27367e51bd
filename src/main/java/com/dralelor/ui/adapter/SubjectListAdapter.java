/*
 * Shows a list of subjects in a RecyclerView, one row per subjectList entry with name, description
 * and background image. All rows share one layout, so onCreateViewHolder ignores the view type and
 * only inflates. onBindViewHolder fills the holder from the entry at the same position. addItem
 * and addMoreItem change the list in place and rebind every row, and row clicks go to the listener
 * given to the constructor.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralelor.R;
import com.dralelor.model.Subject;

import java.util.List;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.ViewHolder> {

    private Context mContext;
    private List<Subject> subjectList;
    private LayoutInflater mInflater;
    private SujectListItemOnClickLister mLister;


    public interface SujectListItemOnClickLister {
        void onItemClick(View view);
    }

    public SubjectListAdapter(Context context, List<Subject> subjectList, SujectListItemOnClickLister sujectListItemOnClickLister) {
        this.mContext = context;
        // Keeps the caller's list itself, so the add methods change the caller's list in place.
        this.subjectList = subjectList;
        this.mInflater = LayoutInflater.from(context);
        this.mLister = sujectListItemOnClickLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row out of parent; RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.item_home_subject_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows map one to one onto the list, so position 2 shows subjectList.get(2).
        Subject subject = subjectList.get(position);
        // For a null entry only the tag and click listener are set below.
        if (subject != null) {
            String name = subject.getName();
            holder.name.setText(name);
            holder.desc.setText(subject.getDescription());
            // dontAnimate skips the fade-in, and defalut_banner shows until the background picture
            // loads.
            Glide.with(mContext).load(subject.getBgPic()).dontAnimate().placeholder(R.drawable.defalut_banner).into(holder.bgPic);
        }
        // The tag is the list index, which the listener can read from the view it receives.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLister.onItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public void addItem(List<Subject> subjects) {
        // Clears before adding, so passing the adapter's own list would leave it empty.
        subjectList.clear();
        subjectList.addAll(subjects);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so existing subjects keep their positions.
     */
    public void addMoreItem(List<Subject> subjects) {
        subjectList.addAll(subjects);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgPic;
        private TextView name, desc;

        public ViewHolder(View itemView) {
            super(itemView);
            bgPic = itemView.findViewById(R.id.item_subject_image);
            name = itemView.findViewById(R.id.item_subject_name);
            desc = itemView.findViewById(R.id.item_subject_desc);
        }
    }

}
