// Stand-in for Forge's event bus: calls each @SubscribeEvent method whose parameter accepts a posted event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && !Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == 1) {
                listeners.add(event -> {
                    if (!m.getParameterTypes()[0].isInstance(event)) return;
                    try {
                        m.invoke(target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    /**
     * Forge's post returns whether the event was cancelled; this stub returns nothing.
     */
    public void post(Object event) {
        listeners.forEach(l -> l.accept(event));
    }
}
