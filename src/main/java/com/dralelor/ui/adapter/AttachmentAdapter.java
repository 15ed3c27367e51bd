/*
 * Lists attachments by showing each one's display name in a row inflated from a single layout, and
 * passes the tapped attachment to the listener given to the constructor. The adapter keeps the
 * caller's list object, and addItem replaces its contents before redrawing.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralelor.R;
import com.dralelor.model.Attachment;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder>{
	
	private Context mContext;
	private List<Attachment> attachmentList;
	private LayoutInflater mInflater;
    private AttachmentListItemOnClickLister mLister;
	
	/**
	 * The list is kept by reference and must be mutable, because addItem clears it and refills it.
	 */
	public AttachmentAdapter(Context mContext,List<Attachment> attachmentList,AttachmentListItemOnClickLister lister) {
		this.mContext = mContext;
		this.attachmentList = attachmentList;
		this.mInflater = LayoutInflater.from(mContext);
		mLister = lister;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_attachment_layout, parent,false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Attachment attachment = attachmentList.get(position);
		// A null entry leaves the title untouched, so a recycled row keeps its old text. The click
		// handler below still reports that entry, so the listener can receive null.
		if (attachment!=null) {
			holder.mTitleText.setText(attachment.getDisplayName());
		}
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLister.onItemClick(attachment);
			}
		});
	}

	@Override
	public int getItemCount() {
		// No placeholder row here; an empty list shows nothing.
		return attachmentList.size();
	}
	
	/**
	 * Replaces the contents in place and then redraws every row.
	 */
	public void addItem( List<Attachment> newDatas) {
		attachmentList.clear();
		attachmentList.addAll(newDatas);
		notifyDataSetChanged();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.attachment_title)TextView mTitleText;
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	public interface AttachmentListItemOnClickLister{
		void onItemClick(Attachment attachment);
	}
}
