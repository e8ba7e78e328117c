// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextBoolean */
    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    static RandomSource create(long seed) {
        return new JavaRandomSource(new Random(seed));
    }

    static RandomSource create() {
        return new JavaRandomSource(new Random());
    }

    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(Random random) {
            this.random = random;
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }
    }
}
