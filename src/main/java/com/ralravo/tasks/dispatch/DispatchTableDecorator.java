package com.ralravo.tasks.dispatch;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Option;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * Hides the first view column and sorts by model column 5 descending, then by model column 6
 * ascending. Model indices are unaffected by the removed view column.
 */
public class DispatchTableDecorator implements Table.Decorator<DispatchTableDecorator.DispatchItemInfo> {
    @Override
    public void handle(JTable jTable, JScrollPane jScrollPane, JPanel jPanel, ConfigSetting<Map<String, DispatchItemInfo>> configSetting) {
        jTable.removeColumn(jTable.getColumnModel().getColumn(0));
        List<RowSorter.SortKey> sortKeys = new ArrayList<>(25);
        sortKeys.add(new RowSorter.SortKey(5, SortOrder.DESCENDING));
        sortKeys.add(new RowSorter.SortKey(6, SortOrder.ASCENDING));
        jTable.getRowSorter().setSortKeys(sortKeys);
    }

    @Configuration("dispatch.config.items")
    public static class DispatchItemInfo {
        /**
         * id is transient and hidden, so it is not saved. The map key holds it instead, and
         * retrieve refills it.
         */
        @Option.Ignore
        public transient String id;

        @Readonly
        public String name = "TEMP Name";

        @Readonly
        public String type = "TEMP Type";

        /**
         * cost is stored as the display string from the server, read-only in the table.
         */
        @Readonly
        public String cost = "Credits x 000000, Permit x 0";

        @Readonly
        public String status = "False";

        /**
         * hire and prime are the user's persisted choices. They are read on every dispatch cycle.
         */
        public boolean hire;
        public boolean prime;

        @Option.Ignore
        public transient boolean updated = false;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setHire(boolean hire) {
            this.hire = hire;
        }

        public void setPrime(boolean prime) {
            this.prime = prime;
        }

        public void setUpdated(boolean updated) {
            this.updated = updated;
        }

        /**
         * This overloads equals rather than overriding equals(Object). Unlike the auction row, its
         * match is case-sensitive.
         */
        public boolean equals(String name) {
            return this.name.equals(name);
        }

        public boolean contains(String name) {
            return this.name.contains(name);
        }
    }
}
