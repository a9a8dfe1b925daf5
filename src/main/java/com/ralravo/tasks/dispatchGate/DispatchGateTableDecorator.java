/*
 * Configures the table that shows DispatchGateConfig's gate map and defines the row type stored in
 * it. handle takes the first column out of the table's view; removeColumn leaves the model data in
 * place. In DispatcherGateInfo, name and status are read-only in the table, while the hire flag is
 * the editable choice that DispatchGate reads. The id and updated fields are transient and hidden
 * from options, and DispatchGate refills them on every update.
 */
package com.ralravo.tasks.dispatchGate;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Option;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DispatchGateTableDecorator implements Table.Decorator<DispatchGateTableDecorator.DispatcherGateInfo> {
    @Override
    public void handle(JTable table, JScrollPane scrollPane, JPanel buttonsPane, ConfigSetting<Map<String, DispatcherGateInfo>> setting) {
        table.removeColumn(table.getColumnModel().getColumn(0));
    }

    @Configuration("dispatch.gate.gates")
    public static class DispatcherGateInfo {
        public @Readonly String name = "TEMP Name";
        public @Readonly String status = "False";
        public boolean hire;
        /**
         * Set by DispatchGate during an update to mark an entry that the latest gate data still
         * contains.
         */
        public @Option.Ignore transient boolean updated = false;
        public @Option.Ignore transient String id;

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdated(boolean updated) {
            this.updated = updated;
        }

        public void setHire(boolean hire) {
            this.hire = hire;
        }

        /**
         * An overload taking a String rather than an override of Object.equals; it compares the
         * name exactly, while contains tests for a substring.
         */
        public boolean equals(String name) {
            return this.name.equals(name);
        }

        public boolean contains(String name) {
            return this.name.contains(name);
        }
    }
}
