package com.torvator.comman.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.vos.CategoryVO;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Tree node view for a category row that has subcategories. It opens nothing itself: a tap on
 * the row reaches the tree view, which expands or collapses the node, and the arrow at the end of
 * the row follows that state.
 */
public class HeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private TextView tvValue;
    private TextView txtEmpty;
    private int level;
    private CategoryVO categoryVO;

    public HeaderHolder(Context context, int level, CategoryVO categoryVO) {
        super(context);
        this.level = level;
        this.categoryVO = categoryVO;
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_profile_node, null, false);
        tvValue = (TextView) view.findViewById(R.id.node_value);
        tvValue.setText(value.text);
        txtEmpty = (TextView) view.findViewById(R.id.txtProfileEmpty);
        // Same indentation as the leaf rows of ProfileHolder.
        setPadding(level);
        tvValue.setTag(categoryVO);
        view.setTag(categoryVO);
        toggle(node.isExpanded());
        return view;
    }

    /**
     * Called by the tree view when the node expands (true) or collapses (false): the arrow points
     * down while open and right while closed.
     */
    @Override
    public void toggle(boolean active) {
        if (tvValue != null) {
            tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, active ? R.drawable.ic_down_arrow : R.drawable.ic_next, 0);
        }
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    public void setPadding(int level) {
        if (txtEmpty != null) {
            // Left margin of 25 pixels per level, as in ProfileHolder.
            int padding = 25 * level;
            RelativeLayout.LayoutParams relParms = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            relParms.setMargins(padding, 0, 0, 0);
            txtEmpty.setLayoutParams(relParms);
        }
    }
}
