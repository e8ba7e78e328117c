package com.galrebex.acm.util;

import net.minecraft.world.phys.Vec3;

public class ACMMathUtil {

    // 안전한 정규화 (0으로 나누기 방지)
    public static Vec3 safeNormalize(Vec3 vec) {
        // Near-zero vectors fall back to straight up (0, 1, 0), never zero.
        return vec.m_82556_() < 1.0E-7 ? new Vec3(0, 1, 0) : vec.m_82541_();
    }
}
