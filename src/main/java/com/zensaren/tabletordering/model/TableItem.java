/*
 * Groups table entries under one header, holding its ID, its title and the list of TableSingleItem
 * objects that belong beneath it.
 */
package com.zensaren.tabletordering.model;

import java.util.List;

public class TableItem {
     String TableHeaderId ;
     String TableHeaderTitle ;
     /**
      * The setter stores the caller's list itself, so later changes to that list show through this
      * object; the field is null until set.
      */
     List<TableSingleItem> TableSingleItemList;

    public String getTableHeaderId() {
        return TableHeaderId;
    }

    public void setTableHeaderId(String tableHeaderId) {
        TableHeaderId = tableHeaderId;
    }

    public String getTableHeaderTitle() {
        return TableHeaderTitle;
    }

    public void setTableHeaderTitle(String tableHeaderTitle) {
        TableHeaderTitle = tableHeaderTitle;
    }

    public List<TableSingleItem> getTableSingleItemList() {
        return TableSingleItemList;
    }

    public void setTableSingleItemList(List<TableSingleItem> tableSingleItemList) {
        TableSingleItemList = tableSingleItemList;
    }

}
