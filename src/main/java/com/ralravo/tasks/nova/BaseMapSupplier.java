/*
 * Supplies the choices for a string dropdown option: every entry of StarManager.BASE_MAPS, in
 * order.
 */
package com.ralravo.tasks.nova;

import com.github.manolo8.darkbot.core.manager.StarManager;

import eu.darkbot.api.config.annotations.Dropdown;

import java.util.Arrays;
import java.util.Collection;

public class BaseMapSupplier implements Dropdown.Options<String> {

    @Override
    public Collection<String> options() {
        return Arrays.asList(StarManager.BASE_MAPS);
    }
}
