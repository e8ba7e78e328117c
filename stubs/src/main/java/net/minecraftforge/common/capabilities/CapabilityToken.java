// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an anonymous subclass captures the capability's type T.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    public String getTypeName() {
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType pt)) {
            throw new IllegalStateException("CapabilityToken must be created as an anonymous subclass: new CapabilityToken<>(){}");
        }
        Type arg = pt.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType argPt) {
            arg = argPt.getRawType();
        }
        return arg.getTypeName();
    }
}
