/*
 * Feeds an expandable list with quotes grouped by port name. mPorts and mQuotes are parallel
 * lists: index i of mPorts is a group and index i of mQuotes holds its children, and appendData
 * keeps them the same length by adding to both together. Later pages merge into existing groups,
 * and clean empties both; every change notifies the list. Row views are inflated once and then
 * reused, with group rows showing the port and child rows the goods name and price.
 */
package com.syririx.quotation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syririx.R;
import com.syririx.entity.ResQuotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 港口报价 grouped by port: each port is a group, its quotes are the children, both in the order
 * they arrive.
 */
public class QuotationAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private final List<String> mPorts = new ArrayList<>();
    /**
     * Always the same size as mPorts, with one child list per port at the same index.
     */
    private final List<List<ResQuotation>> mQuotes = new ArrayList<>();

    public QuotationAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    /**
     * Adds a page of quotes to their ports. A null page adds nothing.
     */
    public void appendData(List<ResQuotation> list) {
        if (list == null) {
            return;
        }
        for (ResQuotation quotation : list) {
            // Matched with equals in a linear search; e.g. quotes A at P1, B at P2 and C at P1
            // give groups P1 [A, C] and P2 [B].
            int index = mPorts.indexOf(quotation.getPortName());
            if (index < 0) {
                mPorts.add(quotation.getPortName());
                mQuotes.add(new ArrayList<ResQuotation>());
                // The new port is the last entry, so its index is size minus one.
                index = mPorts.size() - 1;
            }
            mQuotes.get(index).add(quotation);
        }
        // Runs even for an empty page.
        notifyDataSetChanged();
    }

    public void clean() {
        mPorts.clear();
        mQuotes.clear();
        notifyDataSetChanged();
    }

    /**
     * The rows shown with every group open: one per port plus one per quote.
     */
    public int getAllCount() {
        // E.g. two ports holding 2 and 1 quotes give 2 + 3 = 5 rows.
        int count = mPorts.size();
        for (List<ResQuotation> quotes : mQuotes) {
            count += quotes.size();
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        return mPorts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mQuotes.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mPorts.get(groupPosition);
    }

    @Override
    public ResQuotation getChild(int groupPosition, int childPosition) {
        return mQuotes.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they shift when groups change, which hasStableIds reports.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quotation_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_port)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quotation_child, parent, false);
        }
        // Looked up by position on every bind, so a reused row never keeps an old quote's text.
        final ResQuotation quotation = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(quotation.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(quotation.getPrice());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows count as not selectable, so the list treats them as disabled for clicks.
        return false;
    }
}
