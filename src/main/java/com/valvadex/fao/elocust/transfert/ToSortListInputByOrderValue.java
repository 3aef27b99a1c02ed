/*
 * Orders value codes by their position in a Structure's element list, so sorting a list of codes
 * follows the structure's order. Each comparison rescans the list.
 */
package com.valvadex.fao.elocust.transfert;

import com.valvadex.fao.elocust.business.Structure;

import java.util.Comparator;

public class ToSortListInputByOrderValue implements Comparator<Integer>{

    Structure _structure;

    public ToSortListInputByOrderValue(Structure structure) {
        this._structure = structure;
    }

    @Override
    public int compare(Integer lhs, Integer rhs) {
        Integer indexLhs = getIndex(lhs);
        Integer indexRhs = getIndex(rhs);
        return indexLhs.compareTo(indexRhs);
    }

    /**
     * A code that is not in the list gets index 0 and so ties with the first element.
     */
    private Integer getIndex(Integer item){
        Integer i = 0;
        Integer indexItem = 0;
        for(Structure.Element element:_structure.getListElement()){
            if(element.getValueCode().equals(item)){
                indexItem = i;
                break;
            }
            ++i;
        }
        return indexItem;
    }
}
