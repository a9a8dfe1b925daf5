package com.ralravo.tasks;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.manager.StarManager;
import com.github.manolo8.darkbot.gui.AdvancedConfig;
import com.ralravo.Host;
import com.ralravo.behaviour.ConfigSupplier;
import com.ralravo.config.AuctionConfig;
import com.ralravo.config.DispatchConfig;
import com.ralravo.config.DispatchGateConfig;
import com.ralravo.config.NovaConfig;
import com.ralravo.tasks.nova.BaseMapSupplier;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TablesTest {

    @Test
    void decoratorsHideTheKeyColumnAndSetTheirSortKeys() {
        Main main = new Main();
        // SortKey columns are model indexes, so they also count the column that is hidden from
        // view.
        Map<Object, List<RowSorter.SortKey>> sorts = Map.of(
                new AuctionConfig(), List.of(new RowSorter.SortKey(6, SortOrder.DESCENDING)),
                new DispatchConfig(), List.of(new RowSorter.SortKey(5, SortOrder.DESCENDING), new RowSorter.SortKey(6, SortOrder.ASCENDING)),
                new DispatchGateConfig(), List.of(),
                new NovaConfig(), List.of());
        sorts.forEach((config, keys) -> {
            JTable table = Host.find(new AdvancedConfig(main.pluginAPI, config), JTable.class).get(0);
            // Exactly one model column is hidden, and the first visible column is name.
            assertEquals(table.getModel().getColumnCount() - 1, table.getColumnCount());
            assertEquals("name", table.getColumnName(0));
            assertEquals(keys, table.getRowSorter().getSortKeys());
        });
    }

    @Test
    void dropdownsListTheBaseMapsAndTheHostsProfiles() {
        Main main = new Main();
        main.configManager.configs.add("farm");
        // Options keep the StarManager.BASE_MAPS order. The profile list already holds config, and
        // the added profile follows it.
        assertEquals(List.of(StarManager.BASE_MAPS), List.copyOf(new BaseMapSupplier().options()));
        assertEquals(List.of("config", "farm"), new ConfigSupplier().options());
    }
}
