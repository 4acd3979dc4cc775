/*
 * Evaluates a fixed, straight-line network of AND, OR, XOR and AND-NOT steps over the numbered
 * fields of one shared CipherState. The constructor keeps the CipherState, and each transform call
 * reads values already held in its fields and writes results back into the same object. Java
 * bitwise operators treat each bit position on its own, so every bit lane of the fields goes
 * through the same formula in parallel. Many fields double as scratch and are overwritten partway
 * through, so the exact order of assignments decides the result.
 */
package net.lorrivel;

/**
 * Fulfils the BlockTransform contract. It is final and package-private, so code outside the
 * package can't subclass it, and within the package its only members are the constructor and
 * transform.
 */
final class BitsliceTransform3 implements BlockTransform {

    /**
		 * Holds the cipher state.
		 */
    private CipherState state;

    /**
	 * Creates a new instance
	 * 
	 * @param cipherState the cipher state
	 */
	BitsliceTransform3(
		final CipherState cipherState) {

		// The reference is stored as given and never replaced, so every transform call works on
		// the caller's CipherState object. A null reference is only noticed at the first field
		// access inside transform, where it throws a NullPointerException.
		state = cipherState;
	}

	/**
	 * Implementation methods of the cipher transform block
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public final void transform(
		final byte[] input,
		final byte[] output) {

        // The first group folds old values into x58, x114, x139, x76 and x46 by XOR. x151 and x58
        // must be read here, because later steps in this group reuse both as scratch.
        state.x58 = state.x151 ^ state.x58;

        // For example, with x58 = 0110, x114 = 0011 and x13 = 1000 in the low bits, x114 first
        // becomes 0101 and then 1101 after the OR.
        state.x114 = state.x58 ^ state.x114;
        state.x114 = state.x13 | state.x114;

        // x139 is rebuilt from x35, x71 and its own old value, then XORed into x76 and through x76
        // into x46. So x46 here already depends on x35, x71, x139 and x76.
        state.x139 = state.x35 | state.x139;
        state.x139 = state.x71 ^ state.x139;

        state.x76 = state.x139 ^ state.x76;
        state.x46 = state.x76 ^ state.x46;

        // From here on x76, x139, x71, x58 and x151 hold temporaries, and their earlier values are
        // gone. Example with x5 = 1100 and x46 = 1010: x76 = 1000.
        state.x76 = state.x5 & state.x46;
        state.x139 = state.x76 ^ state.x54;

        // x71 now holds x46 ^ x5, and x58 holds x46 ^ x5 ^ x54. Both feed the AND-NOT terms that
        // follow.
        state.x71 = state.x46 ^ state.x5;
        state.x58 = state.x71 ^ state.x54;

        // AND with a complement keeps the bits set in the left operand and clear in the right one.
        // For example, x71 = 1100 and x30 = 1010 give 0100, which is then XORed with x58.
        state.x151 = state.x71 & ~ state.x30;
        state.x151 = state.x58 ^ state.x151;

        // x65 ends as x30 & ~(x54 & x71). With x54 = 1100, x71 = 1010 and x30 = 1111, the inner
        // AND is 1000 and x65 becomes 0111.
        state.x65 = state.x54 & state.x71;
        state.x65 = state.x30 & ~ state.x65;

        state.x59 = state.x46 | state.x5;
        state.x66 = state.x59 ^ state.x66;

        // x127 takes the x66 that already includes x46 | x5, before x66 is reassigned just below.
        // Moving this step after that reassignment would change x127.
        state.x127 = state.x66 ^ state.x127;
        state.x99 = state.x46 ^ state.x99;

        state.x66 = state.x30 & ~ state.x99;
        // x59 is reused as x5 & ~x46, which replaces the OR it held a moment ago.
        state.x59 = state.x5 & ~ state.x46;

        state.x155 = state.x59 ^ state.x155;
        state.x129 = state.x155 & state.x30;

        state.x129 = state.x58 ^ state.x129;
        // Because x59 = x5 & ~x46, this gives x5 & x46. Trace with x5 = 1100 and x46 = 1010: x59 =
        // 0100, so x92 = 1100 & 1011 = 1000.
        state.x92 = state.x5 & ~ state.x59;

        state.x126 = state.x54 & ~ state.x92;
        state.x126 = state.x76 ^ state.x126;

        state.x106 = state.x92 ^ state.x106;
        state.x100 = state.x106 ^ state.x100;

        // The pair (x54 & ~x59) ^ x59 equals x54 | x59. With x54 = 1100 and x59 = 1010, the
        // AND-NOT gives 0100, and the XOR gives 1110.
        state.x106 = state.x54 & ~ state.x59;
        state.x106 = state.x59 ^ state.x106;

        state.x106 = state.x106 & state.x30;
        state.x106 = state.x58 ^ state.x106;

        // x76 is computed here and again right after from a different formula. The first value is
        // folded into x66 before the second one overwrites it.
        state.x76 = state.x54 & state.x59;
        state.x66 = state.x76 ^ state.x66;

        state.x76 = state.x54 & ~ state.x59;
        state.x76 = state.x46 ^ state.x76;

        state.x76 = state.x30 & ~ state.x76;
        state.x76 = state.x126 ^ state.x76;

        // x126 = x46 & ~x5, and the OR that follows yields x46 | x5. With x46 = 1010 and x5 =
        // 1100, x126 = 0010 and x80 = 1110.
        state.x126 = state.x46 & ~ state.x5;
        state.x80 = state.x126 | state.x5;

        state.x80 = state.x54 & state.x80;
        state.x80 = state.x71 ^ state.x80;

        state.x80 = state.x30 & state.x80;
        state.x80 = state.x139 ^ state.x80;

        state.x139 = state.x54 & state.x126;
        state.x139 = state.x46 ^ state.x139;

        state.x65 = state.x139 ^ state.x65;
        state.x71 = state.x30 & ~ state.x139;

        state.x71 = state.x58 ^ state.x71;
        // x58 collects x54 & x126 & x30 in two steps and is later XORed with x155.
        state.x58 = state.x54 & state.x126;

        state.x58 = state.x58 & state.x30;
        state.x163 = state.x126 ^ state.x163;

        state.x86 = state.x163 & ~ state.x30;
        state.x86 = state.x99 ^ state.x86;

        state.x163 = state.x30 | state.x163;
        state.x163 = state.x155 ^ state.x163;

        // x54 & x126 is formed several times in this stretch. x126 and x54 are not reassigned
        // between these uses, so each AND sees the same operands.
        state.x99 = state.x54 & state.x126;
        state.x99 = state.x59 ^ state.x99;

        state.x99 = state.x30 | state.x99;
        state.x99 = state.x139 ^ state.x99;

        state.x139 = state.x54 & ~ state.x126;
        state.x139 = state.x126 ^ state.x139;

        state.x139 = state.x30 & state.x139;
        state.x139 = state.x46 ^ state.x139;

        // x126 is overwritten only after all the earlier reads of x54 & x126 and x54 & ~x126,
        // which is why this step sits here.
        state.x126 = state.x54 & state.x126;
        state.x126 = state.x5 ^ state.x126;

        state.x126 = state.x30 | state.x126;
        state.x126 = state.x155 ^ state.x126;

        // This is the last step of the first group. After it, x155 takes x0 & x35, and that value
        // stays untouched until it is reused much further on.
        state.x155 = state.x54 & state.x46;
        state.x155 = state.x92 ^ state.x155;

        state.x58 = state.x155 ^ state.x58;
        // x155 now holds x0 & x35, read with the values of x0 and x35 from before they are
        // reassigned later in the method. Several steps below depend on this saved value.
        state.x155 = state.x0 & state.x35;

        // The second group combines x155 with x57, x27, x15, x93, x107, x112 and x150. The result
        // is folded by XOR into x160 and then into x38.
        state.x164 = state.x155 ^ state.x164;
        state.x164 = state.x57 & state.x164;

        state.x164 = state.x93 ^ state.x164;
        state.x133 = state.x164 ^ state.x133;

        state.x164 = state.x155 & ~ state.x27;
        state.x164 = state.x107 ^ state.x164;

        state.x164 = state.x57 & ~ state.x164;
        state.x164 = state.x112 ^ state.x164;

        state.x164 = state.x15 | state.x164;
        state.x164 = state.x150 ^ state.x164;

        state.x160 = state.x164 ^ state.x160;
        // x38 drives the next long run. Nearly every step up to the update of x17 masks or merges
        // some field with x38.
        state.x38 = state.x160 ^ state.x38;

        // x100 still holds the value the first group folded in, so the first and second groups
        // meet here.
        state.x100 = state.x38 & ~ state.x100;
        state.x100 = state.x99 ^ state.x100;

        state.x100 = state.x100 & state.x62;
        state.x66 = state.x38 & ~ state.x66;

        state.x66 = state.x65 ^ state.x66;
        state.x65 = state.x6 | state.x38;

        state.x65 = state.x118 ^ state.x65;
        state.x65 = state.x19 | state.x65;

        state.x99 = state.x38 & state.x60;
        state.x99 = state.x6 ^ state.x99;

        state.x99 = state.x19 | state.x99;
        state.x6 = state.x145 & ~ state.x38;

        state.x6 = state.x77 ^ state.x6;
        state.x99 = state.x6 ^ state.x99;

        state.x99 = state.x99 & ~ state.x22;
        // The step reads x102's own old value before replacing it, as do the similar steps for
        // x94, x116, x67, x119, x132, x78, x56 and x110.
        state.x102 = state.x102 | state.x38;

        state.x102 = state.x48 ^ state.x102;
        state.x102 = state.x19 | state.x102;

        state.x76 = state.x38 & state.x76;
        state.x76 = state.x163 ^ state.x76;

        state.x94 = state.x94 & ~ state.x38;
        state.x94 = state.x77 ^ state.x94;

        state.x74 = state.x94 ^ state.x74;
        state.x116 = state.x116 & ~ state.x38;

        state.x116 = state.x30 ^ state.x116;
        state.x116 = state.x116 & ~ state.x19;

        state.x67 = state.x67 & ~ state.x38;
        state.x67 = state.x19 | state.x67;

        state.x127 = state.x38 & ~ state.x127;
        state.x127 = state.x58 ^ state.x127;

        state.x127 = state.x62 & ~ state.x127;
        state.x127 = state.x66 ^ state.x127;

        state.x61 = state.x127 ^ state.x61;
        // x81 is flipped in every bit where x38 is set, then XORed into x144.
        state.x81 = state.x81 ^ state.x38;

        state.x144 = state.x81 ^ state.x144;
        state.x139 = state.x38 & ~ state.x139;

        state.x139 = state.x71 ^ state.x139;
        state.x100 = state.x139 ^ state.x100;

        state.x18 = state.x100 ^ state.x18;
        state.x119 = state.x119 & ~ state.x38;

        state.x119 = state.x118 ^ state.x119;
        state.x65 = state.x119 ^ state.x65;

        state.x65 = state.x65 & ~ state.x22;
        state.x65 = state.x144 ^ state.x65;

        // x96 takes the accumulated x65 by XOR. x65 is then free, and is reused as x134 | x96.
        state.x96 = state.x65 ^ state.x96;
        state.x65 = state.x134 | state.x96;

        state.x129 = state.x38 & state.x129;
        state.x129 = state.x106 ^ state.x129;

        state.x129 = state.x62 & ~ state.x129;
        state.x68 = state.x38 & state.x68;

        state.x68 = state.x19 | state.x68;
        state.x86 = state.x38 & ~ state.x86;

        state.x86 = state.x80 ^ state.x86;
        state.x86 = state.x62 & state.x86;

        state.x86 = state.x76 ^ state.x86;
        state.x121 = state.x86 ^ state.x121;

        state.x126 = state.x38 & ~ state.x126;
        state.x126 = state.x151 ^ state.x126;

        state.x129 = state.x126 ^ state.x129;
        // x129 gets the value of x13 from before x13 is reassigned in a later group.
        state.x129 = state.x129 ^ state.x13;

        state.x132 = state.x132 & ~ state.x38;
        state.x132 = state.x30 ^ state.x132;

        state.x116 = state.x132 ^ state.x116;
        state.x116 = state.x22 | state.x116;

        state.x116 = state.x74 ^ state.x116;
        state.x29 = state.x116 ^ state.x29;

        // x116 and x74 both start as x61 | x29. XORing with x29 turns x74 into x61 & ~x29. With
        // x61 = 1100 and x29 = 1010: 1110 ^ 1010 = 0100.
        state.x116 = state.x61 | state.x29;
        state.x74 = state.x61 | state.x29;

        state.x74 = state.x29 ^ state.x74;
        // x132, x126 and x151 all receive the same value, x29 & ~x61, and each is later combined
        // differently.
        state.x132 = state.x29 & ~ state.x61;

        state.x126 = state.x29 & ~ state.x61;
        state.x151 = state.x29 & ~ state.x61;

        state.x78 = state.x78 | state.x38;
        state.x78 = state.x145 ^ state.x78;

        state.x102 = state.x78 ^ state.x102;
        state.x56 = state.x56 | state.x38;

        state.x68 = state.x56 ^ state.x68;
        state.x68 = state.x22 | state.x68;

        state.x68 = state.x102 ^ state.x68;
        state.x55 = state.x68 ^ state.x55;

        // x68 reuses its slot for x55 & ~x39 right after x55 took x68's old value, so this order
        // has to stay.
        state.x68 = state.x55 & ~ state.x39;
        state.x110 = state.x110 | state.x38;

        state.x110 = state.x48 ^ state.x110;
        state.x67 = state.x110 ^ state.x67;

        state.x99 = state.x67 ^ state.x99;
        state.x51 = state.x99 ^ state.x51;

        state.x99 = state.x121 & ~ state.x51;
        // Neither x155 nor x27 has changed since they were last combined this way, so this AND-NOT
        // and the one two steps later give the same value as before.
        state.x67 = state.x155 & ~ state.x27;

        state.x67 = state.x57 & state.x67;
        state.x155 = state.x155 & ~ state.x27;

        state.x155 = state.x97 ^ state.x155;
        state.x67 = state.x155 ^ state.x67;

        state.x67 = state.x15 | state.x67;
        state.x67 = state.x162 ^ state.x67;

        state.x114 = state.x67 ^ state.x114;
        // x17 takes the accumulated x114 by XOR. The following block builds most of its terms from
        // x17, x21, x135, x149, x32, x20 and x40.
        state.x17 = state.x114 ^ state.x17;

        state.x114 = state.x135 | state.x17;
        state.x67 = state.x21 | state.x17;

        state.x162 = state.x67 & ~ state.x149;
        state.x155 = state.x135 | state.x67;

        state.x97 = state.x67 & ~ state.x149;
        state.x110 = state.x67 & ~ state.x21;

        state.x48 = state.x149 | state.x67;
        state.x102 = state.x17 ^ state.x21;

        // Here x56 = x17 ^ (x149 | x102). A few steps later the same OR is XORed with x102
        // instead, which gives x149 & ~x102. With x149 = 1100 and x102 = 1010 that is 0100.
        state.x56 = state.x149 | state.x102;
        state.x56 = state.x17 ^ state.x56;

        state.x78 = state.x102 & ~ state.x135;
        state.x113 = state.x102 ^ state.x113;

        state.x113 = state.x113 & ~ state.x135;
        state.x113 = state.x56 ^ state.x113;

        state.x56 = state.x149 | state.x102;
        state.x56 = state.x102 ^ state.x56;

        state.x155 = state.x56 ^ state.x155;
        state.x155 = state.x32 | state.x155;

        state.x155 = state.x113 ^ state.x155;
        state.x155 = state.x155 & ~ state.x40;

        // x102 still equals x17 ^ x21, so x113 is x17 ^ x21 ^ x149.
        state.x113 = state.x102 ^ state.x149;
        state.x56 = state.x20 & state.x17;

        state.x145 = state.x17 ^ state.x32;
        state.x86 = state.x145 ^ state.x20;

        state.x76 = state.x32 | state.x17;
        state.x80 = state.x20 & ~ state.x76;

        state.x154 = state.x80 ^ state.x154;
        state.x154 = state.x24 & ~ state.x154;

        state.x76 = state.x20 & ~ state.x76;
        state.x80 = state.x17 & ~ state.x21;

        state.x106 = state.x80 & ~ state.x149;
        state.x106 = state.x110 ^ state.x106;

        state.x106 = state.x135 | state.x106;
        state.x97 = state.x80 ^ state.x97;

        state.x97 = state.x97 & ~ state.x135;
        state.x144 = state.x80 & ~ state.x149;

        state.x144 = state.x17 ^ state.x144;
        state.x106 = state.x144 ^ state.x106;

        state.x80 = state.x80 & ~ state.x149;
        state.x80 = state.x102 ^ state.x80;

        state.x101 = state.x80 ^ state.x101;
        state.x101 = state.x101 & ~ state.x32;

        state.x101 = state.x106 ^ state.x101;
        state.x101 = state.x101 | state.x40;

        // x106 = x17 & x21, and x80 = x21 & ~x106 reduces to x21 & ~x17. With x17 = 1100 and x21 =
        // 1010, x106 = 1000 and x80 = 0010.
        state.x106 = state.x17 & state.x21;
        state.x80 = state.x21 & ~ state.x106;

        state.x102 = state.x149 | state.x80;
        state.x102 = state.x110 ^ state.x102;

        state.x102 = state.x102 & ~ state.x135;
        state.x110 = state.x149 | state.x80;

        state.x114 = state.x110 ^ state.x114;
        state.x114 = state.x114 & ~ state.x32;

        state.x110 = state.x135 | state.x110;
        state.x110 = state.x113 ^ state.x110;

        state.x48 = state.x80 ^ state.x48;
        state.x78 = state.x48 ^ state.x78;

        state.x78 = state.x78 & ~ state.x32;
        state.x48 = state.x48 & ~ state.x135;

        state.x48 = state.x17 ^ state.x48;
        state.x78 = state.x48 ^ state.x78;

        state.x78 = state.x40 | state.x78;
        state.x48 = state.x106 & ~ state.x149;

        state.x48 = state.x106 ^ state.x48;
        state.x48 = state.x48 & ~ state.x135;

        state.x162 = state.x106 ^ state.x162;
        state.x162 = state.x162 ^ state.x135;

        state.x80 = state.x149 | state.x106;
        state.x80 = state.x67 ^ state.x80;

        state.x97 = state.x80 ^ state.x97;
        state.x106 = state.x106 & ~ state.x149;

        state.x106 = state.x17 ^ state.x106;
        state.x48 = state.x106 ^ state.x48;

        state.x48 = state.x48 & ~ state.x32;
        state.x48 = state.x162 ^ state.x48;

        state.x78 = state.x48 ^ state.x78;
        // x0 is updated here. Steps before this read its old value, such as x155 = x0 & x35, and
        // the masking steps near x75 and x57 read the new one.
        state.x0 = state.x78 ^ state.x0;

        state.x78 = state.x21 & ~ state.x17;
        state.x104 = state.x78 ^ state.x104;

        state.x125 = state.x104 ^ state.x125;
        state.x125 = state.x32 | state.x125;

        state.x125 = state.x97 ^ state.x125;
        state.x101 = state.x125 ^ state.x101;

        // x89 takes x101 by XOR, and the next several steps form masks from x89 and x96.
        state.x89 = state.x101 ^ state.x89;
        state.x101 = state.x89 | state.x96;

        state.x125 = state.x96 & ~ state.x89;
        state.x97 = state.x89 | state.x96;

        state.x48 = state.x134 & state.x97;
        state.x48 = state.x125 ^ state.x48;

        state.x48 = state.x18 | state.x48;
        state.x97 = state.x97 & ~ state.x18;

        state.x162 = state.x96 & ~ state.x89;
        // x106, x80 and x67 all start as x89 | x96. The XOR with x96 turns x67 into x89 & ~x96.
        // With x89 = 1100 and x96 = 1010: 1110 ^ 1010 = 0100.
        state.x106 = state.x89 | state.x96;

        state.x80 = state.x89 | state.x96;
        state.x67 = state.x89 | state.x96;

        state.x67 = state.x96 ^ state.x67;
        state.x102 = state.x104 ^ state.x102;

        state.x102 = state.x102 ^ state.x32;
        state.x155 = state.x102 ^ state.x155;

        // x37 takes x155 by XOR, and x155 is reused right away as x37 ^ x29 for the masks that
        // follow.
        state.x37 = state.x155 ^ state.x37;
        state.x155 = state.x37 ^ state.x29;

        state.x126 = state.x155 ^ state.x126;
        state.x102 = state.x155 & ~ state.x61;

        state.x102 = state.x37 ^ state.x102;
        state.x104 = state.x155 ^ state.x61;

        state.x113 = state.x37 & state.x29;
        state.x116 = state.x113 ^ state.x116;

        // x113 = x29 & ~x37, and x144 = x29 & ~x113, which equals x29 & x37. With x29 = 1100 and
        // x37 = 1010, x113 = 0100 and x144 = 1000.
        state.x113 = state.x29 & ~ state.x37;
        state.x144 = state.x29 & ~ state.x113;

        state.x119 = state.x113 & ~ state.x61;
        state.x119 = state.x29 ^ state.x119;

        state.x118 = state.x113 ^ state.x61;
        state.x100 = state.x113 & ~ state.x61;

        state.x100 = state.x37 ^ state.x100;
        state.x139 = state.x37 & ~ state.x29;

        state.x132 = state.x139 ^ state.x132;
        // XORing x139 into x61 | x139 leaves x61 & ~x139. With x139 = 1100 and x61 = 1010 the
        // result is 0010.
        state.x71 = state.x61 | state.x139;

        state.x71 = state.x139 ^ state.x71;
        state.x81 = state.x61 | state.x139;

        state.x127 = state.x139 & ~ state.x61;
        state.x139 = state.x29 | state.x139;

        state.x66 = state.x139 & ~ state.x61;
        state.x139 = state.x139 & ~ state.x61;

        state.x139 = state.x144 ^ state.x139;
        state.x58 = state.x29 | state.x37;

        state.x66 = state.x58 ^ state.x66;
        state.x94 = state.x61 | state.x58;

        state.x94 = state.x155 ^ state.x94;
        // x78 still holds x21 & ~x17 from earlier and is masked by x135 here before feeding x114
        // and then x1.
        state.x78 = state.x78 & ~ state.x135;

        state.x114 = state.x78 ^ state.x114;
        state.x114 = state.x40 | state.x114;

        state.x78 = state.x32 | state.x78;
        state.x78 = state.x110 ^ state.x78;

        state.x114 = state.x78 ^ state.x114;
        state.x1 = state.x114 ^ state.x1;

        state.x114 = state.x17 & state.x32;
        state.x56 = state.x114 ^ state.x56;

        state.x114 = state.x20 & state.x114;
        state.x78 = state.x32 & ~ state.x17;

        // x5 is never assigned in this method, so it still holds its entry value when it returns
        // here with x17, x32, x20 and x24.
        state.x110 = state.x78 | state.x5;
        state.x110 = state.x56 ^ state.x110;

        state.x110 = state.x24 & ~ state.x110;
        state.x56 = state.x32 & ~ state.x78;

        state.x77 = state.x56 & ~ state.x5;
        state.x163 = state.x20 & ~ state.x56;

        state.x163 = state.x17 ^ state.x163;
        state.x56 = state.x5 | state.x56;

        state.x56 = state.x17 ^ state.x56;
        state.x56 = state.x24 & ~ state.x56;

        state.x6 = state.x20 & state.x78;
        state.x103 = state.x78 ^ state.x103;

        state.x103 = state.x103 | state.x5;
        state.x103 = state.x163 ^ state.x103;

        state.x163 = state.x20 & state.x78;
        state.x114 = state.x78 ^ state.x114;

        state.x160 = state.x17 & ~ state.x32;
        state.x164 = state.x20 & state.x160;

        state.x164 = state.x78 ^ state.x164;
        state.x78 = state.x164 | state.x5;

        // x69 is read here before it is overwritten as x31 & ~x39 in the next group.
        state.x78 = state.x69 ^ state.x78;
        state.x164 = state.x164 | state.x5;

        state.x164 = state.x114 ^ state.x164;
        state.x110 = state.x164 ^ state.x110;

        state.x110 = state.x110 & ~ state.x62;
        state.x163 = state.x160 ^ state.x163;

        state.x76 = state.x160 ^ state.x76;
        state.x164 = state.x5 | state.x76;

        state.x164 = state.x86 ^ state.x164;
        state.x56 = state.x164 ^ state.x56;

        state.x77 = state.x76 ^ state.x77;
        state.x77 = state.x24 & ~ state.x77;

        state.x77 = state.x103 ^ state.x77;
        state.x76 = state.x24 & state.x76;

        state.x76 = state.x73 ^ state.x76;
        state.x76 = state.x62 | state.x76;

        state.x76 = state.x77 ^ state.x76;
        state.x41 = state.x76 ^ state.x41;

        state.x160 = state.x32 | state.x160;
        state.x76 = state.x160 & ~ state.x5;

        state.x76 = state.x163 ^ state.x76;
        state.x76 = state.x24 & ~ state.x76;

        state.x76 = state.x78 ^ state.x76;
        state.x76 = state.x62 & ~ state.x76;

        state.x76 = state.x56 ^ state.x76;
        // x31 takes x76 by XOR. The block after it builds a set of masks from x31, x55, x39 and
        // x61, and later steps combine those masks with x63.
        state.x31 = state.x76 ^ state.x31;

        // x76 becomes (x31 ^ x39) ^ (x55 & x31). The shared x31 ^ x39 is kept in x78 and reused by
        // several later terms.
        state.x76 = state.x55 & state.x31;
        state.x78 = state.x31 ^ state.x39;

        state.x76 = state.x78 ^ state.x76;
        state.x163 = state.x55 & ~ state.x78;

        state.x163 = state.x31 ^ state.x163;
        // x55 & ~x31 is formed here and again a few times below into different fields. x55 and x31
        // don't change in between, so each copy holds the same value.
        state.x77 = state.x55 & ~ state.x31;

        state.x73 = state.x55 & ~ state.x31;
        state.x103 = state.x31 & ~ state.x61;

        state.x164 = state.x31 & ~ state.x103;
        state.x114 = state.x61 & state.x31;

        state.x69 = state.x31 & ~ state.x39;
        state.x150 = state.x55 & state.x69;

        state.x112 = state.x55 & state.x69;
        state.x107 = state.x69 | state.x39;

        state.x93 = state.x55 & state.x107;
        state.x93 = state.x69 ^ state.x93;

        state.x107 = state.x55 & state.x107;
        state.x92 = state.x39 & state.x31;

        state.x150 = state.x92 ^ state.x150;
        state.x59 = state.x55 & state.x92;

        state.x73 = state.x92 ^ state.x73;
        state.x92 = state.x55 & ~ state.x31;

        state.x92 = state.x78 ^ state.x92;
        state.x72 = state.x61 & ~ state.x31;

        state.x28 = state.x31 | state.x72;
        state.x146 = state.x39 & ~ state.x31;

        state.x82 = state.x55 & state.x146;
        state.x82 = state.x78 ^ state.x82;

        state.x117 = state.x55 & state.x146;
        state.x90 = state.x39 & ~ state.x146;

        state.x68 = state.x90 ^ state.x68;
        state.x148 = state.x55 & ~ state.x90;

        state.x148 = state.x39 ^ state.x148;
        state.x59 = state.x90 ^ state.x59;

        state.x146 = state.x55 & state.x146;
        state.x146 = state.x39 ^ state.x146;

        state.x109 = state.x61 ^ state.x31;
        state.x156 = state.x55 & ~ state.x31;

        state.x156 = state.x31 ^ state.x156;
        state.x83 = state.x31 | state.x39;

        state.x77 = state.x83 ^ state.x77;
        state.x165 = state.x55 & ~ state.x83;

        state.x165 = state.x78 ^ state.x165;
        state.x117 = state.x83 ^ state.x117;

        state.x112 = state.x83 ^ state.x112;
        state.x83 = state.x55 & ~ state.x31;

        state.x83 = state.x39 ^ state.x83;
        // x78, reused once more, now combines x20, x160, x5 and x86, which still hold values set
        // in the x17 group.
        state.x78 = state.x20 & state.x160;

        state.x78 = state.x5 & state.x78;
        state.x78 = state.x86 ^ state.x78;

        state.x138 = state.x78 ^ state.x138;
        state.x110 = state.x138 ^ state.x110;

        state.x84 = state.x110 ^ state.x84;
        state.x160 = state.x20 & state.x160;

        state.x160 = state.x145 ^ state.x160;
        state.x160 = state.x160 | state.x5;

        state.x160 = state.x6 ^ state.x160;
        state.x154 = state.x160 ^ state.x154;

        state.x154 = state.x62 | state.x154;
        state.x154 = state.x56 ^ state.x154;

        // x27 here still holds its entry value, because x27 is only reassigned later.
        state.x154 = state.x154 ^ state.x27;
        // A new group starts from x85, x35, x136, x43 and x75 and folds into x11. The masks that
        // follow use x11, x9, x36, x7, x122 and x124.
        state.x85 = state.x85 & ~ state.x35;

        state.x85 = state.x136 ^ state.x85;
        state.x85 = state.x43 & ~ state.x85;

        state.x85 = state.x75 ^ state.x85;
        state.x11 = state.x85 ^ state.x11;

        // x85 = x11 & x9, so x75 = x9 & ~x11. With x11 = 1100 and x9 = 1010, x85 = 1000 and x75 =
        // 0010.
        state.x85 = state.x11 & state.x9;
        state.x75 = state.x9 & ~ state.x85;

        state.x43 = state.x36 & state.x85;
        state.x43 = state.x85 ^ state.x43;

        state.x136 = state.x36 & ~ state.x85;
        state.x136 = state.x85 ^ state.x136;

        state.x136 = state.x7 & state.x136;
        state.x56 = state.x36 & ~ state.x85;

        state.x56 = state.x75 ^ state.x56;
        state.x56 = state.x7 & ~ state.x56;

        state.x75 = state.x36 & ~ state.x85;
        state.x160 = state.x36 & state.x85;

        // This overwrite of x85 comes after the last read of x11 & x9 in this block, so x85 can be
        // reused.
        state.x85 = state.x36 & ~ state.x85;
        state.x6 = state.x11 ^ state.x9;

        state.x145 = state.x7 & ~ state.x6;
        state.x145 = state.x43 ^ state.x145;

        state.x145 = state.x122 | state.x145;
        state.x160 = state.x6 ^ state.x160;

        state.x136 = state.x160 ^ state.x136;
        state.x160 = state.x7 & ~ state.x6;

        state.x43 = state.x36 & state.x6;
        state.x43 = state.x9 ^ state.x43;

        state.x56 = state.x43 ^ state.x56;
        state.x43 = state.x36 & state.x6;

        state.x43 = state.x11 ^ state.x43;
        state.x110 = state.x7 & ~ state.x43;

        state.x110 = state.x11 ^ state.x110;
        state.x110 = state.x110 & ~ state.x122;

        state.x138 = state.x7 & ~ state.x43;
        state.x138 = state.x75 ^ state.x138;

        state.x138 = state.x122 | state.x138;
        state.x138 = state.x136 ^ state.x138;

        state.x136 = state.x11 | state.x9;
        state.x75 = state.x36 & state.x136;

        state.x75 = state.x9 ^ state.x75;
        state.x75 = state.x7 | state.x75;

        state.x75 = state.x43 ^ state.x75;
        state.x145 = state.x75 ^ state.x145;

        // x75 must read x145 before the OR below changes it. With x124 = 1100 and x145 = 1010, x75
        // = 1000 and then x145 = 1110.
        state.x75 = state.x124 & state.x145;
        state.x145 = state.x145 | state.x124;

        state.x43 = state.x36 & ~ state.x136;
        state.x43 = state.x6 ^ state.x43;

        state.x160 = state.x43 ^ state.x160;
        state.x160 = state.x160 & ~ state.x122;

        state.x160 = state.x56 ^ state.x160;
        state.x56 = state.x160 & ~ state.x124;

        state.x56 = state.x138 ^ state.x56;
        // x63 takes x56 by XOR, and the following steps combine x63 with the masks made from x31,
        // x55 and x39, gated by x89.
        state.x63 = state.x56 ^ state.x63;

        state.x56 = state.x63 & ~ state.x92;
        state.x56 = state.x163 ^ state.x56;

        state.x56 = state.x89 | state.x56;
        state.x90 = state.x63 & ~ state.x90;

        state.x90 = state.x107 ^ state.x90;
        state.x93 = state.x93 | state.x63;

        state.x93 = state.x148 ^ state.x93;
        state.x107 = state.x63 & state.x112;

        state.x107 = state.x68 ^ state.x107;
        state.x83 = state.x63 & state.x83;

        state.x83 = state.x165 ^ state.x83;
        state.x83 = state.x89 | state.x83;

        state.x163 = state.x39 & ~ state.x63;
        state.x163 = state.x150 ^ state.x163;

        state.x43 = state.x63 & ~ state.x112;
        state.x43 = state.x92 ^ state.x43;

        state.x43 = state.x43 & ~ state.x89;
        state.x43 = state.x107 ^ state.x43;

        state.x107 = state.x63 & state.x150;
        state.x107 = state.x150 ^ state.x107;

        state.x107 = state.x89 | state.x107;
        state.x107 = state.x90 ^ state.x107;

        state.x117 = state.x63 & ~ state.x117;
        state.x117 = state.x31 ^ state.x117;

        state.x117 = state.x117 & ~ state.x89;
        state.x117 = state.x93 ^ state.x117;

        state.x73 = state.x63 & state.x73;
        state.x73 = state.x148 ^ state.x73;

        state.x73 = state.x73 & ~ state.x89;
        state.x148 = state.x77 | state.x63;

        state.x148 = state.x112 ^ state.x148;
        state.x148 = state.x148 & ~ state.x89;

        state.x148 = state.x163 ^ state.x148;
        state.x77 = state.x63 & ~ state.x77;

        state.x77 = state.x156 ^ state.x77;
        state.x73 = state.x77 ^ state.x73;

        state.x76 = state.x63 & ~ state.x76;
        state.x76 = state.x69 ^ state.x76;

        state.x56 = state.x76 ^ state.x56;
        state.x156 = state.x63 & state.x156;

        state.x156 = state.x165 ^ state.x156;
        state.x83 = state.x156 ^ state.x83;

        state.x146 = state.x146 & ~ state.x63;
        state.x146 = state.x68 ^ state.x146;

        state.x146 = state.x89 | state.x146;
        state.x59 = state.x63 & ~ state.x59;

        state.x59 = state.x82 ^ state.x59;
        state.x146 = state.x59 ^ state.x146;

        state.x160 = state.x124 & ~ state.x160;
        state.x160 = state.x138 ^ state.x160;

        state.x53 = state.x160 ^ state.x53;
        // x136 here is x11 | x9, and x85 is the x36-masked term set just above. Their XOR is
        // folded into x91.
        state.x85 = state.x136 ^ state.x85;

        state.x91 = state.x85 ^ state.x91;
        state.x110 = state.x91 ^ state.x110;

        state.x145 = state.x110 ^ state.x145;
        state.x49 = state.x145 ^ state.x49;

        state.x75 = state.x110 ^ state.x75;
        // x35 must be read here and when x27 is updated, before x35 is reassigned from x0 and x79
        // further down.
        state.x75 = state.x75 ^ state.x35;

        state.x110 = state.x0 & state.x75;
        state.x110 = state.x75 ^ state.x110;

        state.x145 = state.x0 & state.x75;
        state.x91 = state.x0 & ~ state.x75;

        // This pair leaves the old x27 & ~x35. With x27 = 1100 and x35 = 1010: 1110 ^ 1010 = 0100.
        state.x27 = state.x27 | state.x35;
        state.x27 = state.x35 ^ state.x27;

        state.x130 = state.x27 ^ state.x130;
        state.x130 = state.x130 & ~ state.x15;

        state.x130 = state.x159 ^ state.x130;
        state.x130 = state.x130 & ~ state.x13;

        state.x130 = state.x133 ^ state.x130;
        // x42 takes x130 by XOR, and the next stretch gates many older fields with x42 and x124
        // before folding them into x57, x25 and x47.
        state.x42 = state.x130 ^ state.x42;

        state.x2 = state.x2 & ~ state.x42;
        state.x2 = state.x124 & ~ state.x2;

        state.x130 = state.x42 & state.x123;
        state.x130 = state.x79 ^ state.x130;

        state.x2 = state.x130 ^ state.x2;
        state.x137 = state.x42 & state.x137;

        state.x137 = state.x111 ^ state.x137;
        state.x137 = state.x124 & state.x137;

        state.x130 = state.x42 & ~ state.x23;
        state.x130 = state.x64 ^ state.x130;

        state.x130 = state.x124 & ~ state.x130;
        state.x64 = state.x42 & ~ state.x50;

        state.x64 = state.x128 ^ state.x64;
        state.x95 = state.x42 & ~ state.x95;

        state.x95 = state.x142 ^ state.x95;
        state.x141 = state.x42 & ~ state.x141;

        state.x141 = state.x147 ^ state.x141;
        state.x141 = state.x124 & ~ state.x141;

        state.x123 = state.x123 | state.x42;
        state.x123 = state.x50 ^ state.x123;

        state.x130 = state.x123 ^ state.x130;
        state.x130 = state.x130 & ~ state.x34;

        state.x130 = state.x2 ^ state.x130;
        // x57 takes x130 by XOR. From here on it is combined with x0 and x75 into many two-input
        // masks.
        state.x57 = state.x130 ^ state.x57;

        state.x130 = state.x0 & state.x57;
        // x2 = x57 & ~x75, x123 = x2 ^ x0, and then x2 is narrowed to x0 & x2. With x57 = 1100,
        // x75 = 1010 and x0 = 0110, that gives 0100, then 0010, then 0100.
        state.x2 = state.x57 & ~ state.x75;

        state.x123 = state.x2 ^ state.x0;
        state.x2 = state.x0 & state.x2;

        state.x147 = state.x75 & ~ state.x57;
        state.x91 = state.x147 ^ state.x91;

        state.x142 = state.x0 & state.x147;
        state.x142 = state.x147 ^ state.x142;

        state.x145 = state.x57 ^ state.x145;
        state.x79 = state.x57 | state.x75;

        state.x133 = state.x79 & ~ state.x75;
        state.x159 = state.x0 & ~ state.x133;

        state.x35 = state.x0 & ~ state.x79;
        state.x35 = state.x79 ^ state.x35;

        state.x85 = state.x57 & state.x75;
        state.x136 = state.x0 & ~ state.x85;

        state.x160 = state.x0 & state.x85;
        state.x160 = state.x85 ^ state.x160;

        state.x138 = state.x75 & ~ state.x85;
        state.x136 = state.x138 ^ state.x136;

        state.x59 = state.x0 & ~ state.x138;
        state.x59 = state.x147 ^ state.x59;

        state.x82 = state.x0 & ~ state.x138;
        state.x82 = state.x79 ^ state.x82;

        // x138 becomes x154 & ~(x0 & ~x138), using x138 as it stood before this pair of steps.
        state.x138 = state.x0 & ~ state.x138;
        state.x138 = state.x154 & ~ state.x138;

        state.x68 = state.x0 & state.x85;
        state.x68 = state.x79 ^ state.x68;

        state.x156 = state.x57 ^ state.x75;
        state.x165 = state.x0 & state.x57;

        state.x165 = state.x147 ^ state.x165;
        state.x23 = state.x23 | state.x42;

        state.x23 = state.x143 ^ state.x23;
        state.x141 = state.x23 ^ state.x141;

        state.x70 = state.x70 & ~ state.x42;
        state.x70 = state.x124 & ~ state.x70;

        state.x70 = state.x95 ^ state.x70;
        state.x87 = state.x42 | state.x87;

        state.x87 = state.x128 ^ state.x87;
        state.x137 = state.x87 ^ state.x137;

        state.x137 = state.x137 & ~ state.x34;
        state.x137 = state.x141 ^ state.x137;

        // x25 takes x137 by XOR, and the long block after it combines x25 with the x29, x37 and
        // x61 terms, gated by x1, x53 and x45.
        state.x25 = state.x137 ^ state.x25;
        state.x137 = state.x61 & ~ state.x25;

        state.x137 = state.x114 ^ state.x137;
        state.x137 = state.x137 & ~ state.x1;

        state.x141 = state.x28 & ~ state.x25;
        state.x141 = state.x1 | state.x141;

        state.x58 = state.x58 | state.x25;
        state.x58 = state.x74 ^ state.x58;

        state.x58 = state.x53 & state.x58;
        state.x100 = state.x100 & ~ state.x25;

        state.x100 = state.x81 ^ state.x100;
        state.x81 = state.x25 & ~ state.x28;

        state.x81 = state.x28 ^ state.x81;
        state.x81 = state.x1 | state.x81;

        state.x127 = state.x127 & ~ state.x25;
        state.x127 = state.x37 ^ state.x127;

        state.x127 = state.x127 & state.x53;
        state.x116 = state.x116 | state.x25;

        state.x116 = state.x37 ^ state.x116;
        state.x116 = state.x53 & ~ state.x116;

        state.x116 = state.x100 ^ state.x116;
        state.x116 = state.x45 & state.x116;

        state.x100 = state.x118 & ~ state.x25;
        state.x100 = state.x100 & state.x53;

        state.x144 = state.x25 | state.x144;
        state.x144 = state.x139 ^ state.x144;

        state.x139 = state.x25 & ~ state.x31;
        state.x139 = state.x1 | state.x139;

        state.x102 = state.x25 & state.x102;
        state.x102 = state.x37 ^ state.x102;

        state.x102 = state.x53 & ~ state.x102;
        state.x74 = state.x118 & ~ state.x25;

        state.x74 = state.x66 ^ state.x74;
        state.x74 = state.x53 & ~ state.x74;

        state.x74 = state.x144 ^ state.x74;
        state.x151 = state.x25 & state.x151;

        state.x151 = state.x151 & state.x53;
        state.x144 = state.x103 & ~ state.x25;

        state.x144 = state.x144 & ~ state.x1;
        state.x94 = state.x94 & ~ state.x25;

        state.x100 = state.x94 ^ state.x100;
        state.x100 = state.x45 & ~ state.x100;

        state.x100 = state.x74 ^ state.x100;
        // The result built from x74, x94 and x45 is folded into x21 by XOR, so x21 keeps its old
        // bits flipped wherever this value is set.
        state.x21 = state.x100 ^ state.x21;

        state.x71 = state.x71 | state.x25;
        state.x71 = state.x155 ^ state.x71;

        state.x58 = state.x71 ^ state.x58;
        state.x116 = state.x58 ^ state.x116;

        // x20, like x21 before it and x14 and x9 after it, takes a finished combination by XOR.
        state.x20 = state.x116 ^ state.x20;
        state.x126 = state.x25 & ~ state.x126;

        state.x126 = state.x37 ^ state.x126;
        state.x151 = state.x126 ^ state.x151;

        state.x151 = state.x45 & state.x151;
        state.x118 = state.x25 | state.x118;

        state.x118 = state.x113 ^ state.x118;
        state.x118 = state.x53 & ~ state.x118;

        state.x118 = state.x132 ^ state.x118;
        state.x118 = state.x45 & ~ state.x118;

        state.x119 = state.x25 & state.x119;
        state.x119 = state.x104 ^ state.x119;

        state.x102 = state.x119 ^ state.x102;
        state.x151 = state.x102 ^ state.x151;

        state.x14 = state.x151 ^ state.x14;
        state.x104 = state.x104 ^ state.x25;

        state.x127 = state.x104 ^ state.x127;
        state.x118 = state.x127 ^ state.x118;

        state.x9 = state.x118 ^ state.x9;
        // The x10, x140 and x158 terms are each gated by x42 and x124 and folded into x47.
        state.x10 = state.x42 & state.x10;

        state.x10 = state.x50 ^ state.x10;
        state.x10 = state.x124 & state.x10;

        state.x10 = state.x64 ^ state.x10;
        state.x140 = state.x42 & ~ state.x140;

        state.x140 = state.x131 ^ state.x140;
        state.x140 = state.x124 & state.x140;

        state.x158 = state.x42 & ~ state.x158;
        state.x158 = state.x143 ^ state.x158;

        state.x140 = state.x158 ^ state.x140;
        state.x140 = state.x140 | state.x34;

        state.x140 = state.x10 ^ state.x140;
        state.x47 = state.x140 ^ state.x47;

        state.x56 = state.x47 & state.x56;
        state.x56 = state.x43 ^ state.x56;

        state.x56 = state.x56 ^ state.x60;
        state.x83 = state.x47 & ~ state.x83;

        state.x83 = state.x107 ^ state.x83;
        state.x24 = state.x83 ^ state.x24;

        state.x73 = state.x47 & state.x73;
        state.x73 = state.x117 ^ state.x73;

        // x124 is updated only after all its earlier reads as a mask, so those reads used its
        // entry value.
        state.x124 = state.x73 ^ state.x124;
        state.x148 = state.x47 & ~ state.x148;

        state.x148 = state.x146 ^ state.x148;
        state.x3 = state.x148 ^ state.x3;

        state.x120 = state.x42 & state.x120;
        state.x120 = state.x111 ^ state.x120;

        state.x120 = state.x34 | state.x120;
        state.x120 = state.x70 ^ state.x120;

        // x4 takes x120 by XOR and then joins x84 and x29 to build masks used after x8 is updated.
        state.x4 = state.x120 ^ state.x4;
        state.x120 = state.x84 & ~ state.x4;

        state.x70 = state.x84 & state.x4;
        state.x70 = state.x4 ^ state.x70;

        state.x70 = state.x29 | state.x70;
        // x27 now holds the value derived from x27 and x35, so x12 takes that value, not x27's
        // entry value.
        state.x12 = state.x27 ^ state.x12;

        state.x27 = state.x12 & ~ state.x15;
        state.x27 = state.x12 ^ state.x27;

        state.x27 = state.x13 | state.x27;
        state.x27 = state.x108 ^ state.x27;

        // x44 takes x27 by XOR. x108 and x13 are then reused as x122 | x44 and x122 ^ x44, so
        // x13's earlier value is gone from here on.
        state.x44 = state.x27 ^ state.x44;
        state.x27 = state.x44 & ~ state.x22;

        state.x108 = state.x122 | state.x44;
        state.x13 = state.x122 ^ state.x44;

        // x12 first gets x22 | x13, and XORing x13 leaves x22 & ~x13. With x22 = 1100 and x13 =
        // 1010 the result is 0100.
        state.x12 = state.x22 | state.x13;
        state.x12 = state.x13 ^ state.x12;

        state.x12 = state.x12 & ~ state.x60;
        state.x12 = state.x52 & ~ state.x12;

        state.x111 = state.x22 | state.x13;
        state.x148 = state.x44 & ~ state.x122;

        state.x146 = state.x148 & ~ state.x22;
        state.x146 = state.x108 ^ state.x146;

        state.x146 = state.x60 & ~ state.x146;
        state.x146 = state.x27 ^ state.x146;

        state.x146 = state.x52 & ~ state.x146;
        state.x27 = state.x148 & ~ state.x22;

        state.x27 = state.x148 ^ state.x27;
        state.x27 = state.x27 & state.x60;

        state.x73 = state.x122 & ~ state.x44;
        state.x117 = state.x73 ^ state.x22;

        state.x83 = state.x22 | state.x73;
        state.x83 = state.x122 ^ state.x83;

        state.x157 = state.x83 ^ state.x157;
        state.x157 = state.x52 & ~ state.x157;

        state.x83 = state.x22 | state.x73;
        state.x83 = state.x148 ^ state.x83;

        state.x148 = state.x44 | state.x73;
        state.x107 = state.x148 & ~ state.x22;

        state.x107 = state.x44 ^ state.x107;
        state.x107 = state.x60 & ~ state.x107;

        state.x107 = state.x117 ^ state.x107;
        state.x146 = state.x107 ^ state.x146;

        state.x111 = state.x148 ^ state.x111;
        state.x148 = state.x60 | state.x111;

        state.x148 = state.x117 ^ state.x148;
        state.x12 = state.x148 ^ state.x12;

        state.x148 = state.x73 & ~ state.x22;
        state.x148 = state.x73 ^ state.x148;

        state.x98 = state.x148 ^ state.x98;
        state.x98 = state.x52 & state.x98;

        state.x98 = state.x27 ^ state.x98;
        state.x98 = state.x36 | state.x98;

        state.x27 = state.x22 | state.x73;
        state.x27 = state.x60 | state.x27;

        state.x27 = state.x22 ^ state.x27;
        state.x27 = state.x52 & state.x27;

        state.x148 = state.x22 | state.x73;
        state.x148 = state.x108 ^ state.x148;

        state.x161 = state.x148 ^ state.x161;
        state.x157 = state.x161 ^ state.x157;

        state.x157 = state.x157 & ~ state.x36;
        state.x157 = state.x12 ^ state.x157;

        // x8 takes x157 by XOR. The block that follows combines x8 with x4, x84, x51, x121, x154,
        // x29, x37 and x75.
        state.x8 = state.x157 ^ state.x8;
        // x157 is reused as x8 ^ x4, and several masks are then built against x84.
        state.x157 = state.x8 ^ state.x4;

        state.x12 = state.x84 & ~ state.x157;
        state.x12 = state.x29 | state.x12;

        state.x161 = state.x84 & state.x157;
        state.x108 = state.x84 & ~ state.x157;

        state.x117 = state.x84 & ~ state.x8;
        state.x107 = state.x8 ^ state.x121;

        state.x107 = state.x154 | state.x107;
        state.x43 = state.x51 ^ state.x8;

        state.x140 = state.x43 & ~ state.x154;
        state.x10 = state.x43 ^ state.x121;

        state.x158 = state.x8 & ~ state.x4;
        state.x158 = state.x84 & state.x158;

        state.x143 = state.x51 & state.x8;
        state.x131 = state.x121 & state.x143;

        state.x131 = state.x143 ^ state.x131;
        state.x131 = state.x154 | state.x131;

        state.x64 = state.x8 & ~ state.x143;
        state.x118 = state.x121 & ~ state.x64;

        state.x118 = state.x43 ^ state.x118;
        state.x127 = state.x64 ^ state.x121;

        state.x104 = state.x154 & ~ state.x127;
        state.x127 = state.x127 ^ state.x154;

        state.x151 = state.x143 ^ state.x121;
        state.x102 = state.x121 & state.x143;

        state.x102 = state.x102 & ~ state.x154;
        state.x119 = state.x121 & ~ state.x143;

        state.x132 = state.x121 & ~ state.x8;
        state.x132 = state.x43 ^ state.x132;

        state.x132 = state.x132 & state.x154;
        state.x43 = state.x8 & state.x4;

        state.x113 = state.x84 & ~ state.x43;
        state.x113 = state.x43 ^ state.x113;

        state.x117 = state.x43 ^ state.x117;
        state.x117 = state.x117 & ~ state.x29;

        state.x108 = state.x43 ^ state.x108;
        state.x108 = state.x29 | state.x108;

        state.x161 = state.x43 ^ state.x161;
        state.x126 = state.x29 & ~ state.x161;

        state.x126 = state.x113 ^ state.x126;
        state.x126 = state.x126 & ~ state.x37;

        state.x161 = state.x29 & state.x161;
        state.x43 = state.x43 & ~ state.x29;

        state.x116 = state.x84 & state.x8;
        state.x116 = state.x157 ^ state.x116;

        state.x117 = state.x116 ^ state.x117;
        state.x126 = state.x117 ^ state.x126;

        state.x117 = state.x8 & ~ state.x51;
        state.x116 = state.x117 & state.x154;

        state.x116 = state.x10 ^ state.x116;
        state.x10 = state.x121 & state.x117;

        state.x140 = state.x117 ^ state.x140;
        state.x140 = state.x140 & state.x75;

        state.x119 = state.x117 ^ state.x119;
        state.x119 = state.x119 & state.x154;

        state.x117 = state.x121 & state.x8;
        state.x117 = state.x64 ^ state.x117;

        state.x157 = state.x121 & state.x8;
        state.x157 = state.x143 ^ state.x157;

        state.x132 = state.x157 ^ state.x132;
        state.x132 = state.x75 & ~ state.x132;

        state.x157 = state.x8 | state.x4;
        state.x158 = state.x157 ^ state.x158;

        state.x12 = state.x158 ^ state.x12;
        state.x158 = state.x157 & ~ state.x4;

        state.x158 = state.x84 & ~ state.x158;
        state.x58 = state.x29 | state.x157;

        state.x58 = state.x113 ^ state.x58;
        state.x58 = state.x58 & ~ state.x37;

        state.x157 = state.x84 & state.x157;
        state.x161 = state.x157 ^ state.x161;

        state.x161 = state.x161 | state.x37;
        state.x43 = state.x157 ^ state.x43;

        state.x43 = state.x43 & ~ state.x37;
        state.x43 = state.x12 ^ state.x43;

        // x12 must read x43 before x43 is replaced by x121 & ~x43 in the next step. Swapping the
        // two steps would change x12.
        state.x12 = state.x43 & ~ state.x121;
        state.x43 = state.x121 & ~ state.x43;

        state.x157 = state.x51 | state.x8;
        state.x113 = state.x157 & ~ state.x8;

        state.x99 = state.x113 ^ state.x99;
        state.x99 = state.x154 & ~ state.x99;

        state.x99 = state.x117 ^ state.x99;
        state.x99 = state.x75 & ~ state.x99;

        state.x117 = state.x121 & ~ state.x113;
        state.x117 = state.x143 ^ state.x117;

        state.x117 = state.x154 & ~ state.x117;
        state.x71 = state.x154 & ~ state.x113;

        state.x155 = state.x75 & ~ state.x113;
        state.x155 = state.x127 ^ state.x155;

        state.x10 = state.x157 ^ state.x10;
        state.x71 = state.x10 ^ state.x71;

        state.x10 = state.x121 & state.x157;
        state.x10 = state.x113 ^ state.x10;

        state.x117 = state.x10 ^ state.x117;
        state.x99 = state.x117 ^ state.x99;

        state.x117 = state.x121 & state.x157;
        state.x117 = state.x8 ^ state.x117;

        state.x119 = state.x117 ^ state.x119;
        state.x140 = state.x119 ^ state.x140;

        state.x140 = state.x33 & ~ state.x140;
        state.x140 = state.x155 ^ state.x140;

        // x11 takes x140 by XOR, and the next steps form two-input functions of x9 and x11. With
        // x9 = 1100 and x11 = 1010: x140 = 0010, x155 = 1110, x119 = 0100, x10 = 0110, x113 =
        // 0010, x127 = 0100.
        state.x11 = state.x140 ^ state.x11;
        state.x140 = state.x9 & state.x11;

        state.x140 = state.x11 & ~ state.x140;
        state.x155 = state.x9 | state.x11;

        state.x119 = state.x155 & ~ state.x11;
        state.x10 = state.x9 ^ state.x11;

        state.x113 = state.x11 & ~ state.x9;
        state.x127 = state.x9 & ~ state.x11;

        state.x107 = state.x117 ^ state.x107;
        state.x132 = state.x107 ^ state.x132;

        state.x132 = state.x33 & ~ state.x132;
        state.x132 = state.x99 ^ state.x132;

        // x22 is flipped into x132 here. Before this, x22 was read only as a mask.
        state.x132 = state.x132 ^ state.x22;
        state.x99 = state.x132 & ~ state.x56;

        state.x107 = state.x132 & state.x56;
        state.x157 = state.x121 & state.x157;

        state.x157 = state.x51 ^ state.x157;
        state.x102 = state.x157 ^ state.x102;

        state.x102 = state.x75 & ~ state.x102;
        state.x102 = state.x116 ^ state.x102;

        state.x116 = state.x51 & ~ state.x8;
        state.x116 = state.x121 & state.x116;

        state.x116 = state.x8 ^ state.x116;
        state.x116 = state.x154 & state.x116;

        state.x116 = state.x118 ^ state.x116;
        state.x116 = state.x75 & state.x116;

        state.x116 = state.x71 ^ state.x116;
        state.x71 = state.x4 & ~ state.x8;

        state.x120 = state.x71 ^ state.x120;
        state.x108 = state.x120 ^ state.x108;

        state.x58 = state.x108 ^ state.x58;
        state.x108 = state.x58 | state.x121;

        state.x108 = state.x126 ^ state.x108;
        // x52 is XORed in last, so x108 is the x126 and x58 combination with x52 flipped in.
        state.x108 = state.x108 ^ state.x52;

        state.x120 = state.x56 & ~ state.x108;
        state.x58 = state.x121 & state.x58;

        state.x58 = state.x126 ^ state.x58;
        state.x62 = state.x58 ^ state.x62;

        state.x158 = state.x71 ^ state.x158;
        state.x70 = state.x158 ^ state.x70;

        state.x161 = state.x70 ^ state.x161;
        state.x43 = state.x161 ^ state.x43;

        // x34 takes x43 by XOR. The three masks after it, x3 & ~x34, each hold the same value
        // because x3 and x34 don't change between them.
        state.x34 = state.x43 ^ state.x34;
        state.x43 = state.x3 & ~ state.x34;

        state.x43 = state.x43 & state.x21;
        state.x70 = state.x3 & state.x34;

        state.x158 = state.x3 & ~ state.x34;
        state.x71 = state.x3 & ~ state.x34;

        state.x12 = state.x161 ^ state.x12;
        state.x149 = state.x12 ^ state.x149;

        state.x12 = state.x121 & ~ state.x8;
        state.x12 = state.x143 ^ state.x12;

        state.x12 = state.x154 & ~ state.x12;
        state.x12 = state.x151 ^ state.x12;

        state.x12 = state.x75 & ~ state.x12;
        state.x12 = state.x131 ^ state.x12;

        state.x12 = state.x33 & state.x12;
        state.x12 = state.x102 ^ state.x12;

        // x135 takes x12 by XOR, after all of x135's earlier reads as a mask in the x17 group.
        state.x135 = state.x12 ^ state.x135;
        state.x12 = state.x149 | state.x135;

        state.x102 = state.x121 & ~ state.x8;
        state.x102 = state.x64 ^ state.x102;

        state.x104 = state.x102 ^ state.x104;
        state.x104 = state.x75 & ~ state.x104;

        state.x104 = state.x157 ^ state.x104;
        state.x104 = state.x33 & ~ state.x104;

        state.x104 = state.x116 ^ state.x104;
        // x46 is updated here, near the end, so its entry value served the first group and this
        // new value is left for later use.
        state.x46 = state.x104 ^ state.x46;

        state.x148 = state.x52 & state.x148;
        state.x73 = state.x22 | state.x73;

        state.x73 = state.x13 ^ state.x73;
        state.x13 = state.x60 & state.x73;

        state.x13 = state.x111 ^ state.x13;
        state.x148 = state.x13 ^ state.x148;

        state.x148 = state.x148 | state.x36;
        state.x148 = state.x146 ^ state.x148;

        // x115 takes x148 by XOR. The last group builds masks from x115, x96, x89 and x134, gated
        // by x18 and x63.
        state.x115 = state.x148 ^ state.x115;
        state.x148 = state.x115 & ~ state.x96;

        state.x146 = state.x89 | state.x148;
        state.x13 = state.x115 & ~ state.x148;

        state.x111 = state.x89 | state.x13;
        state.x104 = state.x89 | state.x13;

        state.x104 = state.x148 ^ state.x104;
        state.x116 = state.x134 & ~ state.x104;

        // x101 still holds x89 | x96 from the x89 group and is now XORed with the x115-based term.
        state.x101 = state.x148 ^ state.x101;
        state.x148 = state.x101 & state.x134;

        state.x157 = state.x115 & ~ state.x89;
        state.x157 = state.x96 ^ state.x157;

        state.x102 = state.x96 ^ state.x115;
        state.x80 = state.x102 ^ state.x80;

        state.x64 = state.x80 & ~ state.x134;
        state.x64 = state.x125 ^ state.x64;

        state.x64 = state.x64 & ~ state.x18;
        state.x102 = state.x89 | state.x102;

        state.x116 = state.x102 ^ state.x116;
        state.x125 = state.x115 | state.x96;

        state.x131 = state.x96 & ~ state.x115;
        state.x151 = state.x131 & state.x134;

        state.x151 = state.x96 ^ state.x151;
        state.x151 = state.x151 & ~ state.x18;

        state.x143 = state.x131 & ~ state.x89;
        state.x143 = state.x134 & ~ state.x143;

        state.x143 = state.x80 ^ state.x143;
        state.x48 = state.x143 ^ state.x48;

        state.x106 = state.x131 ^ state.x106;
        state.x106 = state.x134 & ~ state.x106;

        state.x106 = state.x67 ^ state.x106;
        state.x106 = state.x106 & ~ state.x18;

        state.x111 = state.x131 ^ state.x111;
        state.x67 = state.x89 | state.x131;

        state.x67 = state.x125 ^ state.x67;
        state.x67 = state.x67 & state.x134;

        state.x67 = state.x104 ^ state.x67;
        state.x64 = state.x67 ^ state.x64;

        // x64 is gated by the complement of x63, while x162 at the end is gated by x63 itself. The
        // two take complementary bit positions of x63.
        state.x64 = state.x64 & ~ state.x63;
        state.x67 = state.x89 | state.x131;

        state.x67 = state.x134 & ~ state.x67;
        state.x67 = state.x111 ^ state.x67;

        state.x131 = state.x115 | state.x131;
        state.x162 = state.x131 ^ state.x162;

        state.x162 = state.x162 & ~ state.x134;
        state.x162 = state.x101 ^ state.x162;

        state.x162 = state.x162 & ~ state.x18;
        state.x162 = state.x67 ^ state.x162;

        // This is the last assignment. x162 keeps only the bits where x63 is set.
        state.x162 = state.x63 & state.x162;
    }
}
