/*
 * Evaluates a fixed Boolean circuit over the numbered word fields of a shared CipherState,
 * rewriting those fields in place. The constructor keeps a reference to the state, and transform
 * runs one straight-line sequence of AND, OR, XOR and AND-NOT steps on it. Because every operator
 * is bitwise, each bit position is computed independently of the others. Some fields are targets
 * that receive an XOR of a computed term, and many are temporaries reused under several meanings.
 * Statement order therefore matters: each read must come after the assignment it depends on and
 * before the next overwrite of that field. The caller must fill the state before calling transform
 * and reads the results from it afterwards.
 */
package net.lorrivel;

/**
 * Keeps no data of its own apart from the CipherState reference, so the transform's whole input
 * and output live in that shared object.
 */
final class SboxTransform implements BlockTransform
{
  /**
   * Assigned only in the constructor, so every call to transform reads and rewrites the same
   * object that was passed in.
   */
  private CipherState state;

  /**
   * Stores the caller's object itself, so anything other code writes into it is visible to
   * transform, and the results are visible to that code afterwards. A null argument is accepted
   * here; the first field access in transform would then throw NullPointerException.
   */
  SboxTransform(CipherState state)
  {
     this.state = state;
  }

  // Bitsliced round that updates the shared state words in place; the byte arrays are not read or written.
  @Override
  public final void transform(byte[] in, byte[] out)
  {
     state.x160 = state.x120 ^ state.x160;
     state.x160 ^= state.x23;
     state.x148 ^= state.x160;
     state.x121 &= state.x23;
     state.x121 ^= state.x150;
     state.x150 = state.x6 ^ state.x55;
     state.x160 = state.x150 ^ state.x39;
     // An OR followed by an XOR with the same operand reduces to x39 AND NOT x150. With x39=1100
     // and x150=1010 the OR is 1110, and XOR with 1010 leaves 0100, which equals 1100 & 0101.
     state.x120 = state.x39 | state.x150;
     state.x120 ^= state.x150;
     state.x73 ^= state.x120;
     state.x120 = state.x39 | state.x150;
     state.x120 &= (~state.x63);
     state.x120 ^= state.x155;
     state.x145 ^= state.x120;
     state.x120 = state.x6 & (~state.x39);
     state.x120 = state.x55 ^ state.x120;
     state.x120 = state.x63 | state.x120;
     state.x120 = state.x138 ^ state.x120;
     state.x120 = state.x47 | state.x120;
     state.x120 = state.x73 ^ state.x120;
     state.x73 = state.x6 ^ state.x2;
     state.x73 &= state.x23;
     state.x73 ^= state.x147;
     state.x73 = state.x63 & (~state.x73);
     state.x73 = state.x121 ^ state.x73;
     state.x99 ^= state.x73;
     state.x26 ^= state.x99;
     state.x99 = state.x26 & (~state.x42);
     state.x73 = state.x42 | state.x26;
     state.x147 = state.x55 & state.x6;
     state.x138 = state.x147 & state.x63;
     state.x138 = state.x141 ^ state.x138;
     state.x138 = state.x138 & (~state.x47);
     state.x135 ^= state.x147;
     state.x70 ^= state.x135;
     state.x70 = state.x47 | state.x70;
     state.x135 = state.x147 & (~state.x39);
     state.x135 = state.x150 ^ state.x135;
     state.x135 = state.x63 | state.x135;
     state.x135 = state.x160 ^ state.x135;
     state.x85 ^= state.x135;
     state.x85 = state.x85 | state.x31;
     state.x85 = state.x72 ^ state.x85;
     state.x58 ^= state.x85;
     state.x85 = state.x42 & (~state.x58);
     state.x72 = state.x26 & (~state.x58);
     state.x135 = state.x39 | state.x147;
     state.x135 = state.x91 ^ state.x135;
     // AND NOT followed by XOR with the same operand reduces to x147 AND x39. With x147=1100 and
     // x39=1010, 1100 & 0101 = 0100, and 1100 ^ 0100 = 1000, which is 1100 & 1010.
     state.x91 = state.x147 & (~state.x39);
     state.x91 = state.x147 ^ state.x91;
     state.x150 = state.x91 & (~state.x63);
     state.x150 = state.x89 ^ state.x150;
     state.x138 = state.x150 ^ state.x138;
     state.x138 = state.x138 | state.x31;
     state.x138 = state.x120 ^ state.x138;
     state.x60 ^= state.x138;
     state.x138 = state.x22 & state.x60;
     state.x120 = state.x22 & (~state.x60);
     state.x120 = state.x120 & state.x19;
     state.x120 = state.x60 ^ state.x120;
     state.x111 ^= state.x60;
     state.x150 = state.x60 & (~state.x38);
     // x89 and x150 receive the same value, x22 & (x60 & ~x38). x89 holds a copy because x150 is
     // rewritten on the next two lines and then folded into x161.
     state.x89 = state.x22 & state.x150;
     state.x150 = state.x22 & state.x150;
     state.x150 = state.x60 ^ state.x150;
     state.x161 ^= state.x150;
     state.x150 = state.x150 & (~state.x19);
     state.x150 = state.x60 ^ state.x150;
     state.x141 = state.x38 & (~state.x60);
     state.x155 = state.x22 & state.x141;
     state.x155 = state.x141 ^ state.x155;
     state.x155 = state.x155 & (~state.x19);
     state.x141 = state.x22 & state.x141;
     state.x141 = state.x19 & (~state.x141);
     state.x141 = state.x111 ^ state.x141;
     state.x111 = state.x38 | state.x60;
     state.x106 = state.x22 & (~state.x111);
     state.x138 = state.x111 ^ state.x138;
     state.x138 = state.x19 & (~state.x138);
     state.x132 = state.x111 & (~state.x60);
     state.x132 = state.x22 & (~state.x132);
     state.x132 = state.x111 ^ state.x132;
     state.x111 = state.x38 & state.x60;
     state.x97 = state.x111 ^ state.x22;
     state.x97 = state.x19 | state.x97;
     state.x108 = state.x60 & (~state.x111);
     state.x110 = state.x22 & (~state.x108);
     state.x66 = state.x110 & state.x19;
     state.x110 = state.x19 | state.x110;
     state.x110 = state.x159 ^ state.x110;
     state.x108 = state.x22 & (~state.x108);
     state.x108 = state.x111 ^ state.x108;
     state.x97 = state.x108 ^ state.x97;
     state.x92 = state.x111 ^ state.x92;
     state.x92 = state.x19 & state.x92;
     state.x92 = state.x159 ^ state.x92;
     state.x159 = state.x38 ^ state.x60;
     state.x136 = state.x22 & (~state.x159);
     state.x136 = state.x111 ^ state.x136;
     state.x138 = state.x136 ^ state.x138;
     state.x159 = state.x159 ^ state.x22;
     state.x66 = state.x159 ^ state.x66;
     state.x157 = state.x91 ^ state.x157;
     state.x157 = state.x47 | state.x157;
     state.x157 = state.x109 ^ state.x157;
     state.x157 = state.x157 & (~state.x31);
     state.x157 = state.x145 ^ state.x157;
     state.x3 ^= state.x157;
     // x147 still holds x55 & x6 at this point, so the result is x55 & ~(x55 & x6), which equals
     // x55 AND NOT x6, before the OR with x39.
     state.x147 = state.x55 & (~state.x147);
     state.x147 = state.x39 | state.x147;
     state.x147 = state.x154 ^ state.x147;
     state.x154 = state.x63 & (~state.x147);
     state.x154 = state.x160 ^ state.x154;
     state.x64 ^= state.x154;
     state.x147 = state.x147 & (~state.x63);
     state.x147 = state.x135 ^ state.x147;
     state.x70 ^= state.x147;
     state.x70 = state.x70 & (~state.x31);
     state.x70 = state.x64 ^ state.x70;
     // x24 receives the accumulated x70. The lines that follow reuse x70, x64, x147, x135, x154,
     // x160, x157 and x145 for products of x24 and x32.
     state.x24 ^= state.x70;
     state.x70 = state.x24 & (~state.x32);
     state.x64 = state.x24 & state.x32;
     state.x147 = state.x64 & (~state.x17);
     state.x135 = state.x64 & (~state.x17);
     state.x154 = state.x24 & state.x32;
     // XOR with the AND NOT gives x24 OR x32. With x24=1100 and x32=1010, 1100 & 0101 = 0100, and
     // 1010 ^ 0100 = 1110.
     state.x160 = state.x24 & (~state.x32);
     state.x160 = state.x32 ^ state.x160;
     state.x157 = state.x24 & state.x32;
     state.x145 = state.x24 & (~state.x32);
     state.x109 = state.x18 & (~state.x6);
     state.x126 = state.x109 ^ state.x126;
     state.x126 = state.x126 & (~state.x63);
     state.x126 = state.x121 ^ state.x126;
     state.x151 ^= state.x126;
     state.x30 ^= state.x151;
     state.x89 = state.x30 | state.x89;
     state.x89 = state.x120 ^ state.x89;
     state.x132 = state.x30 | state.x132;
     state.x132 = state.x108 ^ state.x132;
     state.x155 = state.x30 | state.x155;
     state.x155 = state.x97 ^ state.x155;
     state.x143 ^= state.x30;
     // x97 = x5 | x30, and x108 = x97 & ~x30, which equals x5 AND NOT x30. With x5=1100 and
     // x30=1010, x97 is 1110 and x108 is 0100.
     state.x97 = state.x5 | state.x30;
     state.x108 = state.x97 & (~state.x30);
     state.x120 = state.x54 & (~state.x108);
     state.x120 = state.x5 ^ state.x120;
     state.x151 = state.x54 & (~state.x97);
     state.x151 = state.x97 ^ state.x151;
     state.x126 = state.x54 & (~state.x97);
     // x121 = x5 & x30. x91, x159 and x136 all start from the same product x54 & x121; x159 keeps
     // it as is, while x91 and x136 XOR in x5 and x30.
     state.x121 = state.x5 & state.x30;
     state.x91 = state.x54 & state.x121;
     state.x91 = state.x5 ^ state.x91;
     state.x159 = state.x54 & state.x121;
     state.x136 = state.x54 & state.x121;
     state.x136 = state.x30 ^ state.x136;
     state.x81 = state.x5 & (~state.x30);
     state.x126 = state.x81 ^ state.x126;
     state.x119 = state.x54 & state.x81;
     state.x77 = state.x81 ^ state.x54;
     state.x87 = state.x54 & state.x81;
     state.x87 = state.x30 ^ state.x87;
     state.x96 = state.x54 & state.x81;
     state.x163 = state.x54 & state.x81;
     state.x163 = state.x121 ^ state.x163;
     state.x81 = state.x54 & state.x81;
     state.x111 = state.x111 & (~state.x30);
     state.x111 = state.x106 ^ state.x111;
     state.x106 = state.x54 & state.x30;
     state.x106 = state.x121 ^ state.x106;
     state.x164 = state.x30 & (~state.x5);
     state.x119 = state.x164 ^ state.x119;
     state.x164 = state.x54 & state.x164;
     state.x138 = state.x30 | state.x138;
     state.x138 = state.x141 ^ state.x138;
     state.x141 = state.x54 & state.x30;
     state.x141 = state.x5 ^ state.x141;
     state.x161 = state.x161 & (~state.x30);
     state.x161 = state.x92 ^ state.x161;
     state.x110 = state.x110 & (~state.x30);
     state.x110 = state.x66 ^ state.x110;
     state.x66 = state.x5 ^ state.x30;
     state.x92 = state.x54 & (~state.x66);
     state.x164 = state.x66 ^ state.x164;
     state.x96 = state.x66 ^ state.x96;
     state.x66 = state.x54 & (~state.x66);
     state.x66 = state.x5 ^ state.x66;
     state.x150 = state.x150 & (~state.x30);
     state.x150 = state.x83 ^ state.x150;
     state.x67 = state.x109 ^ state.x67;
     state.x122 = state.x67 ^ state.x122;
     state.x95 ^= state.x122;
     state.x95 = state.x33 & (~state.x95);
     state.x95 = state.x12 ^ state.x95;
     state.x40 = state.x95 ^ state.x40;
     state.x95 = state.x17 & (~state.x40);
     state.x12 = state.x17 & (~state.x40);
     state.x122 = state.x40 | state.x17;
     state.x67 = state.x40 | state.x17;
     // x109 is redefined as x6 ^ (x2 | x6), which equals x2 AND NOT x6. With x2=1100 and x6=1010
     // the OR is 1110, and XOR with 1010 gives 0100.
     state.x109 = state.x2 | state.x6;
     state.x109 = state.x6 ^ state.x109;
     state.x109 = state.x109 & state.x23;
     state.x109 = state.x156 ^ state.x109;
     state.x90 = state.x109 ^ state.x90;
     state.x90 = state.x33 & (~state.x90);
     state.x90 = state.x148 ^ state.x90;
     state.x7 ^= state.x90;
     state.x104 = state.x104 & (~state.x21);
     state.x104 = state.x139 ^ state.x104;
     state.x80 = state.x104 ^ state.x80;
     state.x80 = state.x56 | state.x80;
     state.x80 = state.x124 ^ state.x80;
     // From here x37 acts as a selector. Each pair x = x37 & y followed by x = z ^ x yields z
     // where the bit of x37 is 0, and z ^ y where it is 1. For example, x37=1010, y=1100 and
     // z=0110 give 1000, then 1110.
     state.x37 ^= state.x80;
     state.x68 = state.x37 & state.x68;
     state.x68 = state.x10 ^ state.x68;
     state.x68 = state.x68 | state.x61;
     state.x10 = state.x37 & state.x75;
     state.x10 = state.x65 ^ state.x10;
     state.x10 = state.x130 | state.x10;
     state.x140 = state.x37 & state.x140;
     state.x140 = state.x94 ^ state.x140;
     // In the AND NOT form, x37 & ~x78 XORs NOT x78 into x128 on the bits where x37 is set.
     state.x78 = state.x37 & (~state.x78);
     state.x78 = state.x128 ^ state.x78;
     state.x74 = state.x37 & state.x74;
     state.x74 = state.x76 ^ state.x74;
     state.x74 = state.x74 | state.x61;
     state.x76 = state.x37 & (~state.x118);
     state.x76 = state.x79 ^ state.x76;
     state.x10 = state.x76 ^ state.x10;
     state.x75 = state.x37 & state.x75;
     state.x75 = state.x144 ^ state.x75;
     state.x75 = state.x130 | state.x75;
     state.x125 = state.x37 & state.x125;
     state.x125 = state.x71 ^ state.x125;
     state.x125 = state.x125 & (~state.x61);
     state.x84 = state.x37 & (~state.x84);
     state.x84 = state.x69 ^ state.x84;
     state.x68 = state.x84 ^ state.x68;
     state.x20 ^= state.x68;
     state.x68 = state.x32 & state.x20;
     state.x157 = state.x68 ^ state.x157;
     state.x157 = state.x17 | state.x157;
     state.x84 = state.x32 & (~state.x68);
     state.x84 = state.x24 & (~state.x84);
     state.x84 = state.x68 ^ state.x84;
     state.x69 = state.x24 & state.x68;
     state.x71 = state.x24 & state.x20;
     state.x144 = state.x71 & (~state.x17);
     state.x144 = state.x160 ^ state.x144;
     state.x71 = state.x17 | state.x71;
     state.x76 = state.x32 & (~state.x20);
     state.x76 = state.x76 ^ state.x24;
     state.x135 = state.x76 ^ state.x135;
     state.x135 = state.x135 & (~state.x5);
     state.x79 = state.x20 & (~state.x32);
     state.x128 = state.x24 & state.x79;
     state.x128 = state.x68 ^ state.x128;
     state.x128 = state.x17 | state.x128;
     state.x128 = state.x84 ^ state.x128;
     state.x154 = state.x79 ^ state.x154;
     state.x84 = state.x154 & (~state.x17);
     state.x84 = state.x70 ^ state.x84;
     state.x84 = state.x84 & (~state.x5);
     state.x84 = state.x144 ^ state.x84;
     state.x154 = state.x17 & (~state.x154);
     state.x154 = state.x70 ^ state.x154;
     state.x154 = state.x5 | state.x154;
     state.x144 = state.x79 & (~state.x5);
     state.x79 = state.x79 | state.x17;
     // x68 is reused as x20 | x32, so x94 = x68 & ~x32 equals x20 AND NOT x32.
     state.x68 = state.x20 | state.x32;
     state.x94 = state.x68 ^ state.x24;
     state.x157 = state.x94 ^ state.x157;
     state.x94 = state.x68 & (~state.x32);
     state.x145 = state.x94 ^ state.x145;
     state.x65 = state.x145 | state.x17;
     state.x65 = state.x64 ^ state.x65;
     state.x65 = state.x65 & (~state.x5);
     state.x145 = state.x145 | state.x17;
     state.x145 = state.x76 ^ state.x145;
     state.x154 = state.x145 ^ state.x154;
     state.x145 = state.x24 & (~state.x68);
     state.x145 = state.x68 ^ state.x145;
     state.x145 = state.x17 & (~state.x145);
     state.x145 = state.x160 ^ state.x145;
     state.x144 = state.x145 ^ state.x144;
     state.x145 = state.x20 ^ state.x32;
     state.x160 = state.x24 & state.x145;
     state.x160 = state.x94 ^ state.x160;
     state.x79 = state.x160 ^ state.x79;
     state.x79 = state.x79 & (~state.x5);
     state.x79 = state.x128 ^ state.x79;
     state.x71 = state.x145 ^ state.x71;
     state.x135 = state.x71 ^ state.x135;
     state.x147 = state.x145 ^ state.x147;
     state.x147 = state.x5 | state.x147;
     state.x147 = state.x157 ^ state.x147;
     state.x69 = state.x145 ^ state.x69;
     state.x69 = state.x17 & state.x69;
     state.x69 = state.x70 ^ state.x69;
     state.x65 = state.x69 ^ state.x65;
     state.x115 = state.x37 & state.x115;
     state.x115 = state.x131 ^ state.x115;
     state.x75 = state.x115 ^ state.x75;
     state.x118 = state.x37 & (~state.x118);
     state.x118 = state.x133 ^ state.x118;
     state.x118 = state.x118 | state.x130;
     state.x107 = state.x37 & (~state.x107);
     state.x107 = state.x114 ^ state.x107;
     state.x107 = state.x107 & (~state.x61);
     state.x107 = state.x78 ^ state.x107;
     // x14 receives x107 and at once masks four terms, which are folded into x29, x33, x51 and x55
     // in that order.
     state.x14 ^= state.x107;
     state.x111 = state.x14 & (~state.x111);
     state.x111 = state.x110 ^ state.x111;
     state.x29 ^= state.x111;
     state.x89 = state.x89 & state.x14;
     state.x89 = state.x150 ^ state.x89;
     state.x33 ^= state.x89;
     state.x132 = state.x14 & (~state.x132);
     state.x132 = state.x138 ^ state.x132;
     state.x51 ^= state.x132;
     state.x161 = state.x14 & (~state.x161);
     state.x161 = state.x155 ^ state.x161;
     state.x55 ^= state.x161;
     state.x117 = state.x37 & (~state.x117);
     state.x117 = state.x142 ^ state.x117;
     state.x118 = state.x117 ^ state.x118;
     state.x117 = state.x59 & state.x118;
     state.x117 = state.x75 ^ state.x117;
     state.x62 ^= state.x117;
     state.x117 = state.x163 & (~state.x62);
     state.x117 = state.x66 ^ state.x117;
     state.x117 = state.x38 & (~state.x117);
     state.x66 = state.x120 & (~state.x62);
     state.x66 = state.x136 ^ state.x66;
     state.x97 = state.x97 & (~state.x62);
     state.x97 = state.x91 ^ state.x97;
     state.x97 = state.x38 & (~state.x97);
     state.x87 = state.x87 & (~state.x62);
     state.x87 = state.x120 ^ state.x87;
     state.x91 = state.x62 & (~state.x119);
     state.x91 = state.x121 ^ state.x91;
     state.x151 = state.x151 & (~state.x62);
     state.x151 = state.x30 ^ state.x151;
     state.x97 = state.x151 ^ state.x97;
     state.x97 = state.x46 | state.x97;
     state.x151 = state.x120 & (~state.x62);
     state.x151 = state.x163 ^ state.x151;
     state.x151 = state.x38 & state.x151;
     state.x141 = state.x62 | state.x141;
     state.x141 = state.x77 ^ state.x141;
     state.x151 = state.x141 ^ state.x151;
     state.x97 = state.x151 ^ state.x97;
     state.x13 = state.x97 ^ state.x13;
     state.x65 = state.x65 & (~state.x62);
     state.x65 = state.x154 ^ state.x65;
     // After x31 is updated, this block forms products of x31 and x55. x97 and x77 both equal x31
     // & ~x55, and x141 and x142 both equal x55 & ~x31. With x31=1100 and x55=1010 this gives
     // x97=0100, x141=0010, x151=1000 and x136=0110.
     state.x31 = state.x65 ^ state.x31;
     state.x65 = state.x31 | state.x55;
     state.x97 = state.x65 & (~state.x55);
     state.x151 = state.x55 & state.x31;
     state.x141 = state.x55 & (~state.x151);
     state.x77 = state.x31 & (~state.x55);
     state.x136 = state.x31 ^ state.x55;
     state.x142 = state.x55 & (~state.x31);
     state.x96 = state.x96 & (~state.x62);
     state.x96 = state.x108 ^ state.x96;
     state.x108 = state.x62 | state.x164;
     state.x108 = state.x126 ^ state.x108;
     state.x108 = state.x38 & (~state.x108);
     state.x108 = state.x87 ^ state.x108;
     state.x84 = state.x62 | state.x84;
     state.x84 = state.x135 ^ state.x84;
     state.x84 = state.x84 ^ state.x130;
     state.x135 = state.x62 & (~state.x5);
     state.x135 = state.x163 ^ state.x135;
     state.x135 = state.x38 & state.x135;
     state.x135 = state.x91 ^ state.x135;
     state.x135 = state.x46 | state.x135;
     state.x135 = state.x108 ^ state.x135;
     state.x18 ^= state.x135;
     state.x159 = state.x159 & (~state.x62);
     state.x159 = state.x81 ^ state.x159;
     state.x159 = state.x38 & (~state.x159);
     state.x159 = state.x66 ^ state.x159;
     state.x106 = state.x62 | state.x106;
     state.x106 = state.x119 ^ state.x106;
     state.x117 = state.x106 ^ state.x117;
     state.x79 = state.x62 & (~state.x79);
     state.x79 = state.x154 ^ state.x79;
     state.x27 ^= state.x79;
     state.x79 = state.x5 & (~state.x62);
     state.x79 = state.x143 ^ state.x79;
     state.x79 = state.x38 & (~state.x79);
     state.x144 = state.x144 & (~state.x62);
     state.x144 = state.x147 ^ state.x144;
     // After x41 is updated, x144, x147, x154, x119 and x66 each hold x33 & x41, and x143 holds
     // x33 & ~x41. x106 = x41 ^ (x33 & ~x41) equals x33 OR x41.
     state.x41 ^= state.x144;
     state.x144 = state.x33 & state.x41;
     state.x147 = state.x33 & state.x41;
     state.x143 = state.x33 & (~state.x41);
     state.x154 = state.x33 & state.x41;
     state.x106 = state.x33 & (~state.x41);
     state.x106 = state.x41 ^ state.x106;
     state.x119 = state.x33 & state.x41;
     state.x66 = state.x33 & state.x41;
     state.x120 = state.x62 | state.x120;
     state.x120 = state.x92 ^ state.x120;
     state.x79 = state.x120 ^ state.x79;
     state.x79 = state.x79 & (~state.x46);
     state.x79 = state.x159 ^ state.x79;
     state.x61 ^= state.x79;
     state.x79 = state.x61 ^ state.x31;
     state.x121 = state.x62 | state.x121;
     state.x121 = state.x164 ^ state.x121;
     state.x121 = state.x38 & (~state.x121);
     state.x121 = state.x96 ^ state.x121;
     state.x121 = state.x46 | state.x121;
     state.x121 = state.x117 ^ state.x121;
     state.x121 = state.x121 ^ state.x59;
     state.x118 = state.x118 | state.x59;
     state.x118 = state.x75 ^ state.x118;
     // After x52 is updated, x118 = x52 ^ (x36 & ~(x28 | x52)). This equals x52 OR (x36 AND NOT
     // x28), because the AND NOT term has no bits set where x52 is 1.
     state.x52 ^= state.x118;
     state.x118 = state.x28 | state.x52;
     state.x118 = state.x36 & (~state.x118);
     state.x118 = state.x52 ^ state.x118;
     // x75 = x52 & ~x28, so x117 = x52 & ~x75 reduces to x52 AND x28.
     state.x75 = state.x52 & (~state.x28);
     state.x117 = state.x52 & (~state.x75);
     state.x96 = state.x44 | state.x117;
     state.x164 = state.x36 & state.x75;
     state.x164 = state.x75 ^ state.x164;
     state.x152 ^= state.x75;
     state.x152 = state.x152 & (~state.x44);
     state.x152 = state.x123 ^ state.x152;
     state.x152 = state.x22 & state.x152;
     state.x159 = state.x36 & state.x75;
     state.x129 ^= state.x75;
     state.x152 = state.x129 ^ state.x152;
     state.x152 = state.x152 & (~state.x60);
     state.x129 = state.x36 & (~state.x52);
     state.x102 ^= state.x52;
     state.x102 = state.x102 & (~state.x44);
     state.x102 = state.x52 ^ state.x102;
     state.x102 = state.x22 & state.x102;
     state.x102 = state.x118 ^ state.x102;
     state.x102 = state.x60 | state.x102;
     state.x118 = state.x52 & (~state.x44);
     state.x118 = state.x164 ^ state.x118;
     state.x118 = state.x22 & state.x118;
     state.x118 = state.x112 ^ state.x118;
     state.x118 = state.x60 | state.x118;
     state.x112 = state.x28 & (~state.x52);
     state.x120 = state.x36 & (~state.x112);
     state.x120 = state.x52 ^ state.x120;
     state.x120 = state.x44 | state.x120;
     state.x120 = state.x159 ^ state.x120;
     state.x120 = state.x22 & state.x120;
     state.x159 = state.x36 & (~state.x112);
     state.x159 = state.x159 & (~state.x44);
     state.x92 = state.x112 & (~state.x44);
     state.x112 = state.x36 & state.x112;
     state.x112 = state.x28 ^ state.x112;
     state.x112 = state.x112 & state.x44;
     state.x112 = state.x22 & (~state.x112);
     state.x81 = state.x28 & state.x52;
     state.x135 = state.x36 & state.x81;
     state.x135 = state.x52 ^ state.x135;
     state.x135 = state.x135 & (~state.x44);
     state.x135 = state.x164 ^ state.x135;
     state.x135 = state.x22 & (~state.x135);
     state.x81 = state.x81 ^ state.x36;
     state.x81 = state.x81 & state.x44;
     state.x81 = state.x123 ^ state.x81;
     state.x81 = state.x22 & state.x81;
     // x123 is reused as x28 ^ x52. From here it is the shared operand for x164, x96, x117 and
     // x129.
     state.x123 = state.x28 ^ state.x52;
     state.x164 = state.x36 & (~state.x123);
     state.x164 = state.x117 ^ state.x164;
     state.x96 = state.x164 ^ state.x96;
     state.x81 = state.x96 ^ state.x81;
     state.x96 = state.x123 ^ state.x36;
     state.x164 = state.x96 ^ state.x44;
     state.x112 = state.x164 ^ state.x112;
     state.x102 = state.x112 ^ state.x102;
     // x15 receives x102. x106 is then masked with ~x15, and x102 is reused as x15 & x33.
     state.x15 ^= state.x102;
     state.x106 = state.x106 & (~state.x15);
     state.x102 = state.x15 & state.x33;
     state.x129 = state.x123 ^ state.x129;
     state.x159 = state.x129 ^ state.x159;
     state.x135 = state.x159 ^ state.x135;
     state.x118 = state.x135 ^ state.x118;
     // Once x8 is updated, the next lines split x8 and x51 into x118 = x8 ^ x51, x135 = x8 | x51,
     // x129 = x159 = x8 & ~x51, x112 = x8 & x51 and x164 = x51 & ~x8. With x8=1100 and x51=1010
     // these are 0110, 1110, 0100, 1000 and 0010.
     state.x8 ^= state.x118;
     state.x118 = state.x8 ^ state.x51;
     state.x135 = state.x8 | state.x51;
     state.x159 = state.x135 & (~state.x51);
     state.x129 = state.x8 & (~state.x51);
     state.x112 = state.x51 & state.x8;
     state.x164 = state.x51 & (~state.x112);
     state.x117 = state.x36 & state.x123;
     state.x117 = state.x75 ^ state.x117;
     state.x92 = state.x117 ^ state.x92;
     state.x117 = state.x22 & state.x92;
     state.x117 = state.x92 ^ state.x117;
     state.x117 = state.x60 | state.x117;
     state.x117 = state.x81 ^ state.x117;
     state.x16 ^= state.x117;
     state.x79 = state.x79 & (~state.x16);
     state.x117 = state.x36 & (~state.x123);
     state.x117 = state.x123 ^ state.x117;
     state.x117 = state.x44 | state.x117;
     state.x117 = state.x96 ^ state.x117;
     state.x120 = state.x117 ^ state.x120;
     state.x152 = state.x120 ^ state.x152;
     state.x2 ^= state.x152;
     state.x127 = state.x37 & (~state.x127);
     state.x127 = state.x82 ^ state.x127;
     state.x125 = state.x127 ^ state.x125;
     // After x9 is updated, x153 = x26 & x9 and x125 = x9 & ~x153, which equals x9 AND NOT x26.
     // Both feed many products with x42 and x58 below.
     state.x9 ^= state.x125;
     state.x149 = state.x9 | state.x149;
     state.x149 = state.x153 ^ state.x149;
     state.x149 = state.x7 & (~state.x149);
     state.x153 = state.x26 & state.x9;
     state.x125 = state.x9 & (~state.x153);
     state.x127 = state.x42 | state.x125;
     state.x127 = state.x153 ^ state.x127;
     state.x82 = state.x58 | state.x127;
     state.x152 = state.x58 | state.x125;
     state.x73 = state.x125 ^ state.x73;
     state.x125 = state.x125 ^ state.x42;
     state.x120 = state.x42 | state.x153;
     state.x120 = state.x9 ^ state.x120;
     state.x99 = state.x153 ^ state.x99;
     state.x99 = state.x58 | state.x99;
     state.x99 = state.x120 ^ state.x99;
     state.x120 = state.x42 | state.x153;
     state.x120 = state.x153 ^ state.x120;
     state.x120 = state.x58 | state.x120;
     state.x117 = state.x42 | state.x153;
     state.x96 = state.x101 & state.x9;
     state.x96 = state.x158 ^ state.x96;
     state.x96 = state.x7 & (~state.x96);
     state.x123 = state.x9 & (~state.x42);
     state.x81 = state.x58 | state.x123;
     state.x81 = state.x125 ^ state.x81;
     state.x101 = state.x101 & (~state.x9);
     state.x101 = state.x137 ^ state.x101;
     state.x149 = state.x101 ^ state.x149;
     state.x158 = state.x9 | state.x158;
     state.x158 = state.x116 ^ state.x158;
     state.x116 = state.x26 & (~state.x9);
     state.x103 = state.x9 | state.x103;
     state.x103 = state.x146 ^ state.x103;
     state.x96 = state.x103 ^ state.x96;
     state.x134 = state.x134 & state.x9;
     state.x134 = state.x137 ^ state.x134;
     state.x137 = state.x26 ^ state.x9;
     state.x117 = state.x137 ^ state.x117;
     state.x117 = state.x117 & (~state.x58);
     state.x103 = state.x137 & (~state.x42);
     state.x101 = state.x42 | state.x137;
     state.x101 = state.x116 ^ state.x101;
     state.x72 ^= state.x101;
     state.x101 = state.x137 & (~state.x42);
     state.x101 = state.x26 ^ state.x101;
     state.x98 = state.x98 & (~state.x9);
     state.x98 = state.x146 ^ state.x98;
     state.x98 = state.x7 & state.x98;
     state.x98 = state.x158 ^ state.x98;
     state.x158 = state.x58 & (~state.x98);
     state.x158 = state.x149 ^ state.x158;
     state.x63 ^= state.x158;
     state.x98 = state.x98 & (~state.x58);
     state.x98 = state.x149 ^ state.x98;
     // After x53 is updated, x98, x149 and x158 each start as x53 | x29. x158 then becomes x53 AND
     // NOT x29 through the XOR with x29, and x146 = x29 ^ x53.
     state.x53 ^= state.x98;
     state.x98 = state.x53 | state.x29;
     state.x149 = state.x53 | state.x29;
     state.x158 = state.x53 | state.x29;
     state.x158 = state.x29 ^ state.x158;
     state.x146 = state.x29 ^ state.x53;
     state.x100 = state.x100 & (~state.x9);
     state.x100 = state.x162 ^ state.x100;
     state.x100 = state.x7 & state.x100;
     state.x100 = state.x134 ^ state.x100;
     state.x134 = state.x58 | state.x100;
     state.x134 = state.x96 ^ state.x134;
     // After x35 is updated, x162 = x15 & ~(x15 & ~x35) equals x15 AND x35, the same value as
     // x116. x92 and x163 both equal x15 OR x35.
     state.x35 ^= state.x134;
     state.x134 = state.x15 & (~state.x35);
     state.x162 = state.x15 & (~state.x134);
     state.x116 = state.x35 & state.x15;
     state.x125 = state.x35 & (~state.x15);
     state.x92 = state.x15 | state.x125;
     state.x75 = state.x125 & state.x13;
     state.x108 = state.x125 & state.x13;
     state.x91 = state.x35 ^ state.x15;
     state.x163 = state.x35 | state.x15;
     state.x87 = state.x13 & (~state.x163);
     state.x126 = state.x13 & (~state.x163);
     state.x161 = state.x163 & state.x13;
     state.x100 = state.x100 & state.x58;
     state.x100 = state.x96 ^ state.x100;
     state.x49 ^= state.x100;
     state.x100 = state.x9 & (~state.x42);
     state.x100 = state.x137 ^ state.x100;
     state.x120 = state.x100 ^ state.x120;
     state.x100 = state.x9 & (~state.x26);
     state.x96 = state.x100 & (~state.x42);
     state.x96 = state.x153 ^ state.x96;
     state.x155 = state.x100 & (~state.x42);
     state.x155 = state.x100 ^ state.x155;
     state.x117 = state.x155 ^ state.x117;
     state.x100 = state.x100 & (~state.x42);
     state.x100 = state.x137 ^ state.x100;
     state.x82 = state.x100 ^ state.x82;
     state.x100 = state.x9 & (~state.x42);
     state.x100 = state.x153 ^ state.x100;
     state.x100 = state.x100 & (~state.x58);
     state.x153 = state.x9 | state.x26;
     state.x100 = state.x153 ^ state.x100;
     state.x137 = state.x153 & (~state.x42);
     state.x137 = state.x153 ^ state.x137;
     state.x137 = state.x58 & state.x137;
     state.x137 = state.x123 ^ state.x137;
     state.x123 = state.x42 | state.x153;
     state.x123 = state.x153 ^ state.x123;
     state.x155 = state.x58 | state.x123;
     state.x155 = state.x127 ^ state.x155;
     state.x152 = state.x123 ^ state.x152;
     state.x127 = state.x123 & state.x58;
     state.x132 = state.x153 & (~state.x9);
     state.x85 = state.x132 ^ state.x85;

     state.x127 = state.x132 ^ state.x127;
     state.x132 = state.x58 | state.x132;
     state.x132 = state.x123 ^ state.x132;
     state.x103 = state.x153 ^ state.x103;
     state.x103 = state.x58 | state.x103;
     state.x103 = state.x73 ^ state.x103;
    state.x93 = state.x37 & (~state.x93); state.x93 = state.x88 ^ state.x93; state.x74 = state.x93 ^ state.x74;
     state.x21 = state.x74 ^ state.x21;
    state.x74 = state.x26 & (~state.x21); state.x74 = state.x21 ^ state.x74;
     state.x93 = state.x21 & (~state.x40);
     state.x88 = state.x21 ^ state.x40;
     state.x73 = state.x21 & (~state.x17);
    state.x153 = state.x73 & (~state.x40); state.x122 = state.x73 ^ state.x122; state.x122 = state.x32 & (~state.x122); state.x73 = state.x21 & (~state.x3);

    state.x123 = state.x40 | state.x21; state.x138 = state.x17 & state.x21;
    state.x89 = state.x138 & (~state.x40); state.x153 = state.x138 ^ state.x153; state.x153 = state.x32 | state.x153;
    state.x123 = state.x138 ^ state.x123; state.x123 = state.x123 ^ state.x32;
    state.x150 = state.x21 & (~state.x138); state.x111 = state.x40 | state.x150; state.x110 = state.x111 & (~state.x32);
    state.x111 = state.x111 | state.x32;
    state.x93 = state.x150 ^ state.x93;
    state.x107 = state.x138 & (~state.x32); state.x78 = state.x21 & (~state.x32);
    state.x114 = state.x17 & (~state.x21); state.x115 = state.x114 & (~state.x40); state.x131 = state.x114 & (~state.x40); state.x131 = state.x21 ^ state.x131;
     state.x131 = state.x32 & state.x131;
     state.x131 = state.x150 ^ state.x131;

     state.x95 = state.x114 ^ state.x95;
     state.x95 = state.x95 & (~state.x32);
     state.x114 = state.x17 | state.x21;
     state.x115 = state.x114 ^ state.x115;
     state.x78 = state.x115 ^ state.x78;
     state.x115 = state.x40 | state.x114;
     state.x115 = state.x138 ^ state.x115;
     state.x115 = state.x115 | state.x32;
     state.x115 = state.x114 ^ state.x115;
     state.x114 = state.x40 | state.x114;
     state.x122 = state.x114 ^ state.x122;
     state.x107 = state.x114 ^ state.x107;
     state.x114 = state.x114 | state.x32;
     state.x138 = state.x21 & (~state.x40);
     state.x69 = state.x138 & (~state.x32);
     state.x69 = state.x88 ^ state.x69;
     state.x88 = state.x17 ^ state.x21;
     state.x70 = state.x40 | state.x88;
     state.x70 = state.x70 | state.x32;
     state.x145 = state.x40 | state.x88;
     state.x145 = state.x21 ^ state.x145;
     state.x70 = state.x145 ^ state.x70;
     state.x12 = state.x88 ^ state.x12;
     state.x114 = state.x12 ^ state.x114;
     state.x12 = state.x88 & (~state.x40);
     state.x12 = state.x32 & state.x12;
     state.x12 = state.x138 ^ state.x12;
     state.x67 = state.x88 ^ state.x67;
     state.x95 = state.x67 ^ state.x95;
     state.x89 = state.x88 ^ state.x89;
     state.x153 = state.x89 ^ state.x153;
     state.x88 = state.x88 ^ state.x40;
     state.x110 = state.x88 ^ state.x110;
     state.x113 = state.x113 & (~state.x37);
     state.x113 = state.x133 ^ state.x113;
     state.x130 = state.x113 & (~state.x130);
     state.x130 = state.x140 ^ state.x130;
     state.x140 = state.x59 & state.x130;
     state.x140 = state.x10 ^ state.x140;
     state.x34 ^= state.x140;
     state.x103 = state.x34 | state.x103;
     state.x103 = state.x85 ^ state.x103;
     state.x132 = state.x132 & (~state.x34);
     state.x132 = state.x127 ^ state.x132;
     state.x132 = state.x50 & (~state.x132);
     state.x127 = state.x26 & state.x34;
     state.x85 = state.x127 & (~state.x3);
     state.x140 = state.x34 | state.x21;
     state.x113 = state.x140 | state.x3;
     // x133 = (x34 | x21) & ~x21 equals x34 AND NOT x21. x88, x89 and x133 then take the same
     // value, x26 & ~x133, and each is changed differently afterwards.
     state.x133 = state.x140 & (~state.x21);
     state.x88 = state.x26 & (~state.x133);
     state.x89 = state.x26 & (~state.x133);
     state.x133 = state.x26 & (~state.x133);
     state.x133 = state.x21 ^ state.x133;
     state.x133 = state.x133 & (~state.x3);
     state.x67 = state.x26 & (~state.x140);
     state.x67 = state.x3 | state.x67;
     state.x138 = state.x21 & state.x34;
     state.x89 = state.x138 ^ state.x89;
     state.x145 = state.x89 & (~state.x3);
     state.x157 = state.x21 & (~state.x138);
     state.x71 = state.x26 & state.x138;
     state.x71 = state.x138 ^ state.x71;
     state.x113 = state.x71 ^ state.x113;
     state.x152 = state.x152 & (~state.x34);
     state.x152 = state.x81 ^ state.x152;
     state.x152 = state.x50 & (~state.x152);
     state.x152 = state.x103 ^ state.x152;
     state.x47 ^= state.x152;
     state.x152 = state.x47 & state.x65;
     state.x101 = state.x101 & (~state.x34);
     state.x101 = state.x137 ^ state.x101;
     state.x101 = state.x50 & (~state.x101);
     state.x137 = state.x34 & (~state.x21);
     state.x103 = state.x26 & state.x137;
     state.x103 = state.x138 ^ state.x103;
     state.x85 = state.x103 ^ state.x85;
     state.x85 = state.x86 & state.x85;
     state.x85 = state.x113 ^ state.x85;
     state.x85 = state.x85 & (~state.x105);
     state.x103 = state.x86 & state.x103;
     state.x113 = state.x26 & state.x137;
     state.x113 = state.x140 ^ state.x113;
     state.x113 = state.x113 | state.x3;
     state.x113 = state.x74 ^ state.x113;
     state.x113 = state.x86 & (~state.x113);
     state.x96 = state.x34 | state.x96;
     state.x96 = state.x120 ^ state.x96;
     state.x101 = state.x96 ^ state.x101;
     // After x4 is updated, x96 and x101 both hold x29 & ~(x8 ^ x4). x120 = x8 ^ (x4 & ~x8) equals
     // x8 OR x4.
     state.x4 ^= state.x101;
     state.x101 = state.x8 ^ state.x4;
     state.x96 = state.x29 & (~state.x101);
     state.x101 = state.x29 & (~state.x101);
     state.x120 = state.x4 & (~state.x8);
     state.x120 = state.x8 ^ state.x120;
     state.x74 = state.x26 & (~state.x34);
     state.x74 = state.x138 ^ state.x74;
     state.x145 = state.x74 ^ state.x145;
     state.x145 = state.x86 & (~state.x145);
     state.x74 = state.x26 & (~state.x34);
     state.x74 = state.x21 ^ state.x74;
     state.x74 = state.x74 & (~state.x3);
     state.x74 = state.x89 ^ state.x74;
     state.x74 = state.x86 & state.x74;
     state.x89 = state.x21 & (~state.x34);
     state.x138 = state.x26 & state.x89;
     state.x138 = state.x34 ^ state.x138;
     state.x138 = state.x138 | state.x3;
     state.x140 = state.x89 ^ state.x26;
     state.x81 = state.x3 & state.x140;
     state.x81 = state.x127 ^ state.x81;
     state.x81 = state.x86 & state.x81;
     state.x127 = state.x140 & (~state.x3);
     state.x73 = state.x140 ^ state.x73;
     state.x74 = state.x73 ^ state.x74;
     state.x74 = state.x74 & (~state.x105);
     state.x89 = state.x26 & state.x89;
     state.x138 = state.x89 ^ state.x138;
     state.x138 = state.x86 & state.x138;
     state.x89 = state.x34 ^ state.x21;
     state.x73 = state.x26 & (~state.x89);
     state.x73 = state.x137 ^ state.x73;
     state.x73 = state.x3 & state.x73;
     state.x73 = state.x71 ^ state.x73;
     state.x73 = state.x86 & (~state.x73);
     state.x127 = state.x89 ^ state.x127;
     state.x81 = state.x127 ^ state.x81;
     state.x81 = state.x81 | state.x105;
     state.x127 = state.x89 ^ state.x3;
     state.x145 = state.x127 ^ state.x145;
     state.x74 = state.x145 ^ state.x74;
     state.x39 ^= state.x74;
     state.x74 = state.x39 | state.x31;
     state.x74 = state.x74 & (~state.x47);
     state.x145 = state.x31 & (~state.x39);
     state.x152 = state.x145 ^ state.x152;
     state.x152 = state.x63 & (~state.x152);
     state.x145 = state.x39 | state.x31;
     state.x145 = state.x65 ^ state.x145;
     state.x127 = state.x145 & state.x47;
     state.x145 = state.x145 & state.x47;
     state.x71 = state.x39 | state.x31;
     state.x71 = state.x151 ^ state.x71;
     state.x137 = state.x47 & (~state.x71);
     state.x136 = state.x39 | state.x136;
     state.x136 = state.x31 ^ state.x136;
     state.x128 = state.x61 & (~state.x39);
     state.x128 = state.x61 ^ state.x128;
     state.x160 = state.x128 & (~state.x31);
     state.x94 = state.x128 & (~state.x16);
     state.x68 = state.x65 & (~state.x39);
     state.x68 = state.x97 ^ state.x68;
     state.x145 = state.x68 ^ state.x145;
     state.x145 = state.x63 & (~state.x145);
     // x68 = x61 ^ (x39 | x61) equals x39 AND NOT x61, and x76 and x68 then both hold that value
     // AND x31.
     state.x68 = state.x39 | state.x61;
     state.x68 = state.x61 ^ state.x68;
     state.x76 = state.x68 & state.x31;
     state.x68 = state.x68 & state.x31;
     state.x64 = state.x39 | state.x141;
     state.x80 = state.x47 | state.x64;
     state.x80 = state.x71 ^ state.x80;
     state.x152 = state.x80 ^ state.x152;
     state.x127 = state.x64 ^ state.x127;
     state.x127 = state.x63 & (~state.x127);
     state.x141 = state.x39 | state.x141;
     state.x141 = state.x65 ^ state.x141;
     state.x137 = state.x141 ^ state.x137;
     state.x64 = state.x31 & (~state.x39);
     state.x64 = state.x142 ^ state.x64;
     state.x64 = state.x64 & (~state.x47);
     state.x64 = state.x141 ^ state.x64;
     state.x64 = state.x63 & state.x64;
     state.x80 = state.x77 & (~state.x39);
     state.x80 = state.x55 ^ state.x80;
     state.x74 = state.x80 ^ state.x74;
     state.x145 = state.x74 ^ state.x145;
     state.x74 = state.x77 & (~state.x39);
     state.x71 = state.x39 | state.x61;
     state.x71 = state.x31 & (~state.x71);
     state.x71 = state.x16 | state.x71;
     state.x124 = state.x39 | state.x65;
     state.x56 = state.x39 | state.x97;
     state.x56 = state.x151 ^ state.x56;
     state.x56 = state.x47 & (~state.x56);
     state.x56 = state.x124 ^ state.x56;
     state.x64 = state.x56 ^ state.x64;
     state.x65 = state.x65 ^ state.x39;
     state.x65 = state.x65 & state.x47;
     state.x56 = state.x39 | state.x97;
     state.x56 = state.x97 ^ state.x56;
     state.x65 = state.x56 ^ state.x65;
     state.x65 = state.x63 & state.x65;
     state.x124 = state.x56 & (~state.x47);
     state.x124 = state.x141 ^ state.x124;
     state.x127 = state.x124 ^ state.x127;
     state.x77 = state.x77 & (~state.x39);
     state.x77 = state.x151 ^ state.x77;
     state.x151 = state.x47 & (~state.x77);
     state.x151 = state.x136 ^ state.x151;
     state.x136 = state.x39 | state.x55;
     state.x136 = state.x47 & (~state.x136);
     state.x136 = state.x80 ^ state.x136;
     state.x65 = state.x136 ^ state.x65;
     state.x136 = state.x39 | state.x61;
     state.x80 = state.x47 & (~state.x39);
     state.x80 = state.x74 ^ state.x80;
     state.x80 = state.x63 & (~state.x80);
     state.x80 = state.x151 ^ state.x80;
     state.x151 = state.x61 ^ state.x39;
     state.x160 = state.x151 ^ state.x160;
     state.x160 = state.x16 | state.x160;
     state.x97 = state.x97 ^ state.x39;
     state.x97 = state.x97 & state.x47;
     state.x97 = state.x56 ^ state.x97;
     state.x97 = state.x63 & (~state.x97);
     state.x97 = state.x137 ^ state.x97;
     state.x137 = state.x142 ^ state.x39;
     state.x137 = state.x47 & (~state.x137);
     state.x137 = state.x77 ^ state.x137;
     state.x137 = state.x63 & state.x137;
     state.x142 = state.x142 & (~state.x39);
     state.x142 = state.x31 ^ state.x142;
     state.x142 = state.x47 & (~state.x142);
     state.x137 = state.x142 ^ state.x137;
     state.x142 = state.x61 & (~state.x39);
     state.x142 = state.x31 | state.x142;
     state.x142 = state.x151 ^ state.x142;
     state.x142 = state.x16 | state.x142;
     state.x88 = state.x89 ^ state.x88;
     state.x67 = state.x88 ^ state.x67;
     state.x113 = state.x67 ^ state.x113;
     state.x67 = state.x3 & state.x89;
     state.x67 = state.x140 ^ state.x67;
     state.x138 = state.x67 ^ state.x138;
     state.x81 = state.x138 ^ state.x81;
     state.x43 ^= state.x81;
     state.x81 = state.x135 & (~state.x43);
     state.x138 = state.x135 & (~state.x43);
     state.x138 = state.x159 ^ state.x138;
     state.x67 = state.x121 & state.x138;
     state.x140 = state.x112 & (~state.x43);
     state.x140 = state.x121 & state.x140;
     state.x88 = state.x129 & (~state.x43);
     state.x88 = state.x164 ^ state.x88;
     state.x88 = state.x35 & (~state.x88);
     state.x77 = state.x43 | state.x8;
     state.x77 = state.x51 ^ state.x77;
     state.x77 = state.x121 & state.x77;
     state.x56 = state.x8 & (~state.x43);
     state.x56 = state.x51 ^ state.x56;
     state.x74 = state.x8 & (~state.x43);
     state.x74 = state.x135 ^ state.x74;
     state.x74 = state.x121 & state.x74;
     state.x124 = state.x8 & (~state.x43);
     state.x124 = state.x159 ^ state.x124;
     state.x74 = state.x124 ^ state.x74;
     state.x74 = state.x35 & (~state.x74);
     state.x124 = state.x43 | state.x112;
     state.x141 = state.x121 & (~state.x124);
     state.x104 = state.x129 ^ state.x43;
     state.x140 = state.x104 ^ state.x140;
     state.x104 = state.x135 & (~state.x43);
     state.x104 = state.x8 ^ state.x104;
     state.x104 = state.x104 | state.x121;
     state.x104 = state.x56 ^ state.x104;
     state.x139 = state.x118 ^ state.x43;
     state.x139 = state.x121 & state.x139;
     state.x139 = state.x81 ^ state.x139;
     state.x139 = state.x35 & (~state.x139);
     state.x139 = state.x104 ^ state.x139;
     state.x104 = state.x43 | state.x118;
     state.x104 = state.x121 & state.x104;
     state.x104 = state.x138 ^ state.x104;
     state.x88 = state.x104 ^ state.x88;
     state.x104 = state.x8 & (~state.x43);
     state.x104 = state.x118 ^ state.x104;
     state.x104 = state.x121 & (~state.x104);
     state.x129 = state.x129 & (~state.x43);
     state.x129 = state.x135 ^ state.x129;
     state.x135 = state.x43 | state.x8;
     state.x135 = state.x112 ^ state.x135;
     state.x135 = state.x135 | state.x121;
     state.x135 = state.x124 ^ state.x135;
     state.x135 = state.x35 & state.x135;
     state.x135 = state.x140 ^ state.x135;
     state.x135 = state.x27 & (~state.x135);
     state.x159 = state.x43 | state.x159;
     state.x159 = state.x112 ^ state.x159;
     state.x67 = state.x159 ^ state.x67;
     state.x159 = state.x164 ^ state.x43;
     state.x140 = state.x121 & state.x159;
     state.x140 = state.x56 ^ state.x140;
     state.x56 = state.x159 ^ state.x121;
     state.x74 = state.x56 ^ state.x74;
     state.x135 = state.x74 ^ state.x135;
     state.x135 = state.x135 ^ state.x86;
     state.x159 = state.x121 & (~state.x159);
     state.x159 = state.x129 ^ state.x159;
     state.x159 = state.x35 & state.x159;
     state.x159 = state.x164 ^ state.x159;
     state.x159 = state.x27 & (~state.x159);
     state.x164 = state.x8 & (~state.x43);
     state.x164 = state.x8 ^ state.x164;
     state.x104 = state.x164 ^ state.x104;
     state.x104 = state.x35 & (~state.x104);
     state.x104 = state.x67 ^ state.x104;
     state.x159 = state.x104 ^ state.x159;
     state.x46 ^= state.x159;
     state.x159 = state.x43 | state.x51;
     state.x159 = state.x112 ^ state.x159;
     state.x77 = state.x159 ^ state.x77;
     state.x77 = state.x35 & (~state.x77);
     state.x77 = state.x140 ^ state.x77;
     state.x77 = state.x77 & state.x27;
     state.x77 = state.x139 ^ state.x77;
     state.x22 ^= state.x77;
     state.x77 = state.x43 | state.x8;
     state.x141 = state.x77 ^ state.x141;
     state.x118 = state.x118 & (~state.x43);
     state.x118 = state.x35 & state.x118;
     state.x118 = state.x141 ^ state.x118;
     state.x118 = state.x27 & state.x118;
     state.x118 = state.x88 ^ state.x118;
     state.x11 ^= state.x118;
     state.x89 = state.x26 & state.x89;
     state.x89 = state.x157 ^ state.x89;
     state.x103 = state.x89 ^ state.x103;
     state.x103 = state.x105 | state.x103;
     state.x103 = state.x113 ^ state.x103;
     // After x45 is updated, the last lines leave x103 = x45 | x29, x113 = (x53 | x45) AND NOT
     // x29, x89 = x53 AND NOT x45 and x157 = x45 AND NOT x53 in the state when the method returns.
     state.x45 ^= state.x103;
     state.x103 = state.x45 | state.x29;
     state.x113 = state.x53 | state.x103;
     state.x113 = state.x29 ^ state.x113;
     state.x89 = state.x53 | state.x45;
     state.x89 = state.x45 ^ state.x89;
     state.x157 = state.x45 & (~state.x53);
  }
}
