/*
 * Defines the row type of the agent table and the decorator the config UI applies to that table.
 * Each agent is a NovaItemInfo: its read-only fields have setters for filling them in, while equip
 * and priority are left to the user. handle trims the table's view once the table is built.
 */
package com.ralravo.tasks.nova;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Option;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Config table decorator for the agent rows.
 */
public class NovaTableDecorator implements Table.Decorator<NovaTableDecorator.NovaItemInfo> {
    @Override
    public void handle(JTable table, JScrollPane scrollPane, JPanel buttonsPane, ConfigSetting<Map<String, NovaItemInfo>> setting) {
        // JTable.removeColumn drops the first column from the view's column model only; the table
        // model keeps it, so model column indexes are unchanged.
        table.removeColumn(table.getColumnModel().getColumn(0));
    }

    @Configuration("nova.agents")
    public static class NovaItemInfo {
        /**
         * These are the defaults shown until the setters replace them; energy and energyMax start
         * at zero.
         */
        public @Readonly String name = "TEMP Name";
        public @Readonly String status = "False";
        public @Readonly int energy;
        public @Readonly int energyMax;
        public @Readonly String perk_1 = "";
        public @Readonly String perk_2 = "";
        /**
         * equip and priority are the user's choices: agents marked equip are candidates, and the
         * lowest priority value is picked first.
         */
        public boolean equip;
        public int priority;
        public @Option.Ignore transient boolean updated = false;
        public @Option.Ignore transient int id;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public int getEnergy() {
            return energy;
        }

        public void setEnergyMax(int energyMax) {
            this.energyMax = energyMax;
        }

        public void setPerk_1(String perk_1) {
            this.perk_1 = perk_1;
        }

        public void setPerk_2(String perk_2) {
            this.perk_2 = perk_2;
        }

        public void setUpdated(boolean updated) {
            this.updated = updated;
        }

        public boolean isUpdated() {
            return updated;
        }

        public boolean isEquip() {
            return equip;
        }

        public int getPriority() {
            return priority;
        }
    }
}
