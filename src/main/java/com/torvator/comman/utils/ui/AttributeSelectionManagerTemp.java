package com.torvator.comman.utils.ui;

import com.torvator.vos.AttributeVO;
import com.torvator.vos.PackageVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Attribute selection of a configurable product. Each attribute row (a
 * HorizontalListAdapterAttribute) reports the value tapped; once every attribute has a value,
 * the package (variant) whose attribute map holds exactly those values is reported to the
 * listener by its unique id. Values are matched by title.
 */
public class AttributeSelectionManagerTemp {

    /**
     * Told the unique id (PackageVO.getUniqueID) of the package the selection designates.
     */
    public static interface OnAttributeChangeListener {
        void onAttributeChanged(String packageId);
    }

    private OnAttributeChangeListener listener;
    private ArrayList<PackageVO> packages;
    private ArrayList<AttributeVO> attributes;
    private ArrayList<HorizontalListAdapterAttribute> adapters = new ArrayList<HorizontalListAdapterAttribute>();
    /**
     * Selected value per attribute key.
     */
    private HashMap<String, SubAttributeVO> selected = new HashMap<String, SubAttributeVO>();

    /**
     * The product itself is updated by the listener (FragmentProductDetails.onAttributeChanged),
     * so only its packages and attributes are kept here.
     */
    public AttributeSelectionManagerTemp(OnAttributeChangeListener listener, ArrayList<PackageVO> packages,
                                         ArrayList<AttributeVO> attributes, ProductDetailVO productDetailVO) {
        this.listener = listener;
        this.packages = packages;
        this.attributes = attributes;
    }

    public void addAdapter(HorizontalListAdapterAttribute adapter) {
        adapters.add(adapter);
    }

    /**
     * Preselects the values of a package (its attribute map, keyed by attribute key).
     */
    public void setInitialPackage(HashMap<String, SubAttributeVO> attributeMap) {
        selected.clear();
        selected.putAll(attributeMap);
        selectionChanged();
    }

    /**
     * A value was tapped in the row of attributeKey. When the new combination is no package, the
     * first package having the tapped value is selected whole instead, so that the rows always
     * show an existing variant once a package is reported.
     */
    public void onValueSelected(String attributeKey, SubAttributeVO value) {
        selected.put(attributeKey, value);
        if (findPackage() == null && isComplete()) {
            for (PackageVO packageVO : packages) {
                if (packageVO.getAttributeMap() != null && sameValue(packageVO.getAttributeMap().get(attributeKey), value)) {
                    selected.clear();
                    selected.putAll(packageVO.getAttributeMap());
                    break;
                }
            }
        }
        selectionChanged();
    }

    public boolean isSelected(String attributeKey, SubAttributeVO value) {
        return sameValue(selected.get(attributeKey), value);
    }

    private void selectionChanged() {
        for (HorizontalListAdapterAttribute adapter : adapters) {
            adapter.refresh();
        }
        PackageVO packageVO = findPackage();
        if (packageVO != null) {
            listener.onAttributeChanged(packageVO.getUniqueID());
        }
    }

    private boolean isComplete() {
        for (AttributeVO attributeVO : attributes) {
            if (selected.get(attributeVO.getKey()) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The package whose values equal the selected value of every attribute, or null while an
     * attribute is unselected or no package matches.
     */
    private PackageVO findPackage() {
        if (!isComplete()) {
            return null;
        }
        for (PackageVO packageVO : packages) {
            HashMap<String, SubAttributeVO> attributeMap = packageVO.getAttributeMap();
            if (attributeMap == null) {
                continue;
            }
            boolean matches = true;
            for (AttributeVO attributeVO : attributes) {
                if (!sameValue(attributeMap.get(attributeVO.getKey()), selected.get(attributeVO.getKey()))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return packageVO;
            }
        }
        return null;
    }

    private static boolean sameValue(SubAttributeVO first, SubAttributeVO second) {
        return first != null && second != null
                && (first == second || (first.getTitle() != null && first.getTitle().equals(second.getTitle())));
    }
}
