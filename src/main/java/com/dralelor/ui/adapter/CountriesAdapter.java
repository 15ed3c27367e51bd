/*
 * Fills a RecyclerView with countries. Each row shows the country name and its dialling code with
 * a "+" in front. A tap on a row hands that row's Countries object to the listener passed in the
 * constructor. The adapter works on the caller's own list object, and addItem changes that list in
 * place.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralelor.R;
import com.dralelor.model.Countries;

import java.util.List;

/**
 * 国家和地区代码列表：每行国家名 + "+代码"
 */
public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    /**
     * This is the list instance the caller passed in, not a copy; addItem clears and refills it,
     * so the caller's reference sees the new contents too.
     */
    private List<Countries> countriesList;
    private LayoutInflater mInflater;
    private CountriesItemOnClickLister mLister;

    public interface CountriesItemOnClickLister {
        void onItemClick(Countries countries);
    }

    public CountriesAdapter(Context context, List<Countries> list, CountriesItemOnClickLister lister) {
        this.countriesList = list;
        this.mInflater = LayoutInflater.from(context);
        this.mLister = lister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Countries countries = countriesList.get(position);
        holder.name.setText(countries.getName());
        // For example, a code of 86 is shown as "+86".
        holder.code.setText("+" + countries.getCode());
        // The listener is set again on every bind, so a recycled row view reports the country now
        // at its position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLister.onItemClick(countries);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countriesList.size();
    }

    /**
     * This replaces every row rather than appending: the list is cleared, refilled from newDatas,
     * and the whole list is redrawn.
     */
    public void addItem(List<Countries> newDatas) {
        countriesList.clear();
        countriesList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, code;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_country_name);
            code = itemView.findViewById(R.id.item_country_code);
        }
    }
}
