// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.config.annotations;

import eu.darkbot.api.config.ConfigSetting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** A map option shown as a table: one row per entry, the key in column 0. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Table {
    Class<? extends Decorator>[] decorator() default {};

    Class<? extends ControlBuilder>[] customControls() default {};

    interface Decorator<T> {
        void handle(JTable table, JScrollPane scrollPane, JPanel buttons, ConfigSetting<Map<String, T>> setting);
    }

    interface ControlBuilder<T> {
        JComponent create(JTable table, ConfigSetting<Map<String, T>> setting);
    }
}
