package net.lorrivel;

/**
 * One step over a block, working on a shared CipherState. The transforms name the step
 * transform, processBlock or process; each implements the one it names.
 */
interface BlockTransform {
    default void transform(byte[] in, byte[] out) {
    }

    default void processBlock(byte[] in, byte[] out) {
    }

    default void process(byte[] in, byte[] out) {
    }
}
