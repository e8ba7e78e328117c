// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextBoolean */
    boolean m_188499_();

    /** nextDouble in [0, 1) */
    double m_188500_();

    /** nextFloat in [0, 1) */
    float m_188501_();

    /** nextInt in [0, bound) */
    int m_188503_(int bound);

    /** nextLong */
    long m_188505_();

    /** nextGaussian: mean 0, deviation 1 */
    double m_188583_();

    /** Stand-in helper: a seeded source backed by java.util.Random. */
    static RandomSource create(long seed) {
        return new JavaRandomSource(new Random(seed));
    }

    /** Stand-in helper: an unseeded source. */
    static RandomSource create() {
        return new JavaRandomSource(new Random());
    }

    /** Stand-in only: the java.util.Random-backed implementation. */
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

        @Override
        public long m_188505_() {
            return random.nextLong();
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
