/*
 * Applies one fixed boolean network to a shared CipherState. processBlock is a straight run of
 * steps with no branches, loops or constants, and each step assigns one slice field from two slice
 * fields using AND, OR, XOR or AND-NOT. Bitwise operators act on every bit position on its own, so
 * each bit position of the words goes through the same function, which is how a bitsliced layout
 * evaluates many instances at once. Many fields serve both as inputs and as scratch registers, so
 * each step reads values written by earlier steps, and the order of the lines is part of the
 * function. The constructor only stores the state; all the work happens in processBlock.
 */
package net.lorrivel;

/**
 * Package-private and final, and it has no data of its own beyond the state reference, so two
 * instances built on the same CipherState act on the same words.
 */
final class BitsliceRound4 implements BlockTransform{

	/**
	 * Holds a reference to the object whose fields are read and overwritten in place. Only the
	 * reference is stored, so changes made by processBlock are seen by every other holder of that
	 * object. In the shown code only the constructor assigns it.
	 */
	private CipherState _state;

	BitsliceRound4(CipherState state) {
		// A null state is stored without complaint; processBlock then throws NullPointerException
		// at its first step, before any field has changed.
		this._state = state;
	}

	/**
	 * Callers see the effect only through the CipherState fields, because nothing is returned and
	 * neither array is touched; a null in or out makes no difference.
	 */
	@Override
	public final void processBlock(byte[] in, byte[] out) {
		// Bitsliced boolean network over the shared state words; in and out are not used here.
			_state.slice83 = _state.slice81 ^ _state.slice83;
			_state.slice83 = _state.slice164&~_state.slice83;
			_state.slice83 = _state.slice140 ^ _state.slice83;
			_state.slice31 = _state.slice83 ^ _state.slice31;
			// slice31 is read here only after the XOR above, so every term in this group uses the
			// updated value. slice83 becomes slice1 OR slice31 and keeps that value until a
			// product from the slice16 stage is XORed into it much further down.
			_state.slice83 = _state.slice1 | _state.slice31;
			// slice140 and slice81 are overwritten with the OR and AND of slice63 and slice31.
			// slice81 was an input to the first step, which is why that step has to come first;
			// both words are consumed a few steps later and then overwritten again.
			_state.slice140 = _state.slice63 | _state.slice31;
			_state.slice81 = _state.slice31 & _state.slice63;
			_state.slice10 = _state.slice39 & _state.slice81;
			// slice155 = slice63 XOR slice31 is combined with slice39 by AND-NOT, by AND and by
			// XOR. For slice39=1 and slice155=1 these give 0, 1 and 0, so slice153 becomes
			// slice140 XOR 0, slice48 = slice155 XOR 1 = 0, and slice95 = 0.
			_state.slice155 = _state.slice63 ^ _state.slice31;
			_state.slice153 = _state.slice39&~_state.slice155;
			_state.slice153 = _state.slice140 ^ _state.slice153;
			_state.slice48 = _state.slice39 & _state.slice155;
			_state.slice48 = _state.slice155 ^ _state.slice48;
			_state.slice160 = _state.slice39&~_state.slice155;
			_state.slice95 = _state.slice155 ^ _state.slice39;
			_state.slice58 = _state.slice39&~_state.slice31;
			_state.slice178 = _state.slice39 & _state.slice31;
			_state.slice178 = _state.slice140 ^ _state.slice178;
			// slice140 is rebuilt as the old slice81 XOR (slice39 AND slice31). slice81 is read
			// here before the next step replaces it with slice31 AND slice1, so these two steps
			// cannot swap.
			_state.slice140 = _state.slice39 & _state.slice31;
			_state.slice140 = _state.slice81 ^ _state.slice140;
			_state.slice81 = _state.slice31 & _state.slice1;
			// slice179 through slice187 are each written in this group before any read in this
			// method, so their incoming values do not affect the result. They hold products of
			// slice31, slice63 and slice39 that the slice55 and slice61 stages select from.
			_state.slice179 = _state.slice63&~_state.slice31;
			_state.slice180 = _state.slice39&~_state.slice179;
			_state.slice181 = _state.slice179 | _state.slice31;
			_state.slice182 = _state.slice39 & _state.slice181;
			_state.slice182 = _state.slice179 ^ _state.slice182;
			// slice147 is an incoming word that is updated by XOR rather than replaced. It takes
			// in slice181 = slice179 OR slice31 before the next step narrows slice181 to its AND
			// with slice39.
			_state.slice147 = _state.slice181 ^ _state.slice147;
			_state.slice181 = _state.slice39 & _state.slice181;
			_state.slice181 = _state.slice155 ^ _state.slice181;
			// slice179 becomes slice39 AND NOT its old value. slice180 already holds the same
			// expression, so the two words are equal until slice180 is XORed with slice185.
			_state.slice179 = _state.slice39&~_state.slice179;
			_state.slice155 = _state.slice39 & _state.slice31;
			_state.slice155 = _state.slice63 ^ _state.slice155;
			_state.slice183 = _state.slice39&~_state.slice31;
			// slice184 = slice31 AND NOT slice63, and slice185 = slice31 AND NOT slice184, which
			// reduces to slice31 AND slice63. With slice31=1 and slice63=0 these are 1 and 0; with
			// both inputs at 1 they are 0 and 1.
			_state.slice184 = _state.slice31&~_state.slice63;
			_state.slice185 = _state.slice31&~_state.slice184;
			_state.slice180 = _state.slice185 ^ _state.slice180;
			// slice85 takes in slice185 while it still equals slice31 AND slice63. The next step
			// replaces slice185, so this read has to stay in front of it.
			_state.slice85 = _state.slice185 ^ _state.slice85;
			_state.slice185 = _state.slice39&~_state.slice184;
			_state.slice185 = _state.slice184 ^ _state.slice185;
			_state.slice183 = _state.slice184 ^ _state.slice183;
			_state.slice186 = _state.slice39&~_state.slice184;
			_state.slice186 = _state.slice31 ^ _state.slice186;
			_state.slice187 = _state.slice184 ^ _state.slice39;
			// A separate chain starts here. slice17 is folded into slice145, and then slice188 =
			// slice170 XOR (slice40 AND NOT (slice62 XOR (slice145 AND slice149))) is XORed into
			// slice107, and the new slice107 into slice37.
			_state.slice145 = _state.slice17 ^ _state.slice145;
			_state.slice188 = _state.slice145 & _state.slice149;
			_state.slice188 = _state.slice62 ^ _state.slice188;
			_state.slice188 = _state.slice40&~_state.slice188;
			_state.slice188 = _state.slice170 ^ _state.slice188;
			_state.slice107 = _state.slice188 ^ _state.slice107;
			_state.slice37 = _state.slice107 ^ _state.slice37;
			// slice120 has a similar shape, built from slice40 and slice77 and then cleared
			// wherever slice32 is set. Its sum with slice103, which has already taken in slice23,
			// is added into slice89; many later terms use slice89 as an AND or AND-NOT gate.
			_state.slice120 = _state.slice145 ^ _state.slice120;
			_state.slice120 = _state.slice40&~_state.slice120;
			_state.slice120 = _state.slice77 ^ _state.slice120;
			_state.slice120 = _state.slice120&~_state.slice32;
			_state.slice23 = _state.slice145 ^ _state.slice23;
			_state.slice103 = _state.slice23 ^ _state.slice103;
			_state.slice120 = _state.slice103 ^ _state.slice120;
			_state.slice89 = _state.slice120 ^ _state.slice89;
			// slice5 is cleared wherever slice129 is set and then passed through slice169 and
			// slice109 into slice42. For a bit with slice5=1 and slice129=1 the cleared bit adds
			// 0, so slice169 keeps its bit.
			_state.slice5 = _state.slice5&~_state.slice129;
			_state.slice169 = _state.slice5 ^ _state.slice169;
			_state.slice109 = _state.slice169 ^ _state.slice109;
			_state.slice109 = _state.slice75&~_state.slice109;
			_state.slice109 = _state.slice20 ^ _state.slice109;
			_state.slice42 = _state.slice109 ^ _state.slice42;
			// slice42 is read only after its update, so every term in this group uses the new
			// value. slice109 is reused as scratch for slice152 XOR slice42, which the slice166
			// chain reads further down.
			_state.slice109 = _state.slice152 ^ _state.slice42;
			// The terms here follow one pattern: a word is combined with slice42, XORed with a
			// second input, gated by slice26, and in some cases ORed with slice124. Wherever
			// slice124 is 1 the OR sets the bit, so on those bits the gated term adds a constant 1
			// to the XORs that follow.
			_state.slice80 = _state.slice42&~_state.slice80;
			_state.slice141 = _state.slice42 & _state.slice141;
			_state.slice141 = _state.slice151 ^ _state.slice141;
			_state.slice141 = _state.slice26&~_state.slice141;
			// slice151 is overwritten only after its old value fed the slice141 step above.
			// Likewise slice12 is read here before it is replaced by slice59 XOR (slice42 AND
			// slice50).
			_state.slice151 = _state.slice42&~_state.slice34;
			_state.slice151 = _state.slice12 ^ _state.slice151;
			_state.slice151 = _state.slice26 & _state.slice151;
			_state.slice12 = _state.slice42 & _state.slice50;
			_state.slice12 = _state.slice59 ^ _state.slice12;
			_state.slice144 = _state.slice42 & _state.slice144;
			_state.slice144 = _state.slice26 & _state.slice144;
			_state.slice144 = _state.slice80 ^ _state.slice144;
			_state.slice144 = _state.slice124 | _state.slice144;
			_state.slice78 = _state.slice42 & _state.slice78;
			_state.slice78 = _state.slice138 ^ _state.slice78;
			_state.slice27 = _state.slice42 & _state.slice27;
			_state.slice27 = _state.slice26&~_state.slice27;
			_state.slice165 = _state.slice42&~_state.slice165;
			_state.slice165 = _state.slice152 ^ _state.slice165;
			_state.slice165 = _state.slice26&~_state.slice165;
			_state.slice165 = _state.slice78 ^ _state.slice165;
			_state.slice165 = _state.slice124 | _state.slice165;
			_state.slice52 = _state.slice42&~_state.slice52;
			_state.slice52 = _state.slice137 ^ _state.slice52;
			_state.slice141 = _state.slice52 ^ _state.slice141;
			_state.slice165 = _state.slice141 ^ _state.slice165;
			// The combined slice141 and slice165 go into slice25. slice25 is then paired with
			// slice37 in AND, OR and AND-NOT forms; for slice25=1 and slice37=0 this gives
			// slice165=1, slice141=1, slice52=1, slice137=0 and slice78=0.
			_state.slice25 = _state.slice165 ^ _state.slice25;
			// slice81 still holds slice31 AND slice1 from the first group. Here it becomes slice25
			// AND NOT that value and stays so until the slice16 stage XORs slice83 into it.
			_state.slice81 = _state.slice25&~_state.slice81;
			_state.slice165 = _state.slice25&~_state.slice37;
			_state.slice141 = _state.slice37 | _state.slice25;
			_state.slice52 = _state.slice141&~_state.slice37;
			_state.slice137 = _state.slice25 & _state.slice37;
			_state.slice78 = _state.slice37&~_state.slice25;
			// slice79 and slice110 feed slice151, which is ORed with slice124 before they are
			// combined, and the total goes into slice47. slice85 then becomes slice47 AND NOT
			// slice85, using the slice85 that took in slice185 earlier.
			_state.slice79 = _state.slice42 & _state.slice79;
			_state.slice79 = _state.slice106 ^ _state.slice79;
			_state.slice151 = _state.slice79 ^ _state.slice151;
			_state.slice151 = _state.slice124 | _state.slice151;
			_state.slice110 = _state.slice42&~_state.slice110;
			_state.slice110 = _state.slice116 ^ _state.slice110;
			_state.slice110 = _state.slice26 & _state.slice110;
			_state.slice110 = _state.slice12 ^ _state.slice110;
			_state.slice151 = _state.slice110 ^ _state.slice151;
			_state.slice47 = _state.slice151 ^ _state.slice47;
			_state.slice85 = _state.slice47&~_state.slice85;
			// slice166 and slice73 combine slice35, slice109, slice69 and slice118 with slice42
			// and slice26. slice73 is cleared where slice124 is set, unlike the OR forms above,
			// before slice166 is XORed in and the result goes into slice161. slice73 is then
			// reused for slice161 OR slice134.
			_state.slice166 = _state.slice42 & _state.slice166;
			_state.slice166 = _state.slice35 ^ _state.slice166;
			_state.slice166 = _state.slice26 & _state.slice166;
			_state.slice166 = _state.slice109 ^ _state.slice166;
			_state.slice142 = _state.slice42&~_state.slice142;
			_state.slice142 = _state.slice118 ^ _state.slice142;
			_state.slice73 = _state.slice42&~_state.slice73;
			_state.slice73 = _state.slice69 ^ _state.slice73;
			_state.slice73 = _state.slice26&~_state.slice73;
			_state.slice73 = _state.slice142 ^ _state.slice73;
			_state.slice73 = _state.slice73&~_state.slice124;
			_state.slice73 = _state.slice166 ^ _state.slice73;
			_state.slice161 = _state.slice73 ^ _state.slice161;
			_state.slice73 = _state.slice161 | _state.slice134;
			// slice15 is cleared wherever slice42 is set, XORed with slice138, and summed with
			// slice27 and slice144 into slice4. slice138 is read here before the slice38 group
			// overwrites it.
			_state.slice15 = _state.slice15&~_state.slice42;
			_state.slice15 = _state.slice138 ^ _state.slice15;
			_state.slice27 = _state.slice15 ^ _state.slice27;
			_state.slice144 = _state.slice27 ^ _state.slice144;
			_state.slice4 = _state.slice144 ^ _state.slice4;
			// slice0 is cleared where slice5 is set; slice5 here is the value masked by slice129
			// at the start. The chain then goes through slice117 and slice131 into slice128 and on
			// into slice38, which the long group below reads in most of its steps.
			_state.slice0 = _state.slice0&~_state.slice5;
			_state.slice0 = _state.slice117&~_state.slice0;
			_state.slice0 = _state.slice131 ^ _state.slice0;
			_state.slice128 = _state.slice0 ^ _state.slice128;
			_state.slice38 = _state.slice128 ^ _state.slice38;
			_state.slice128 = _state.slice38&~_state.slice66;
			_state.slice128 = _state.slice43 ^ _state.slice128;
			// slice128 is split on slice54, and slice0 reads it before the next step overwrites
			// it. With slice128=1 and slice54=1 this gives slice0=0 and slice128=1; with both at
			// 0, both results are 0.
			_state.slice0 = _state.slice128&~_state.slice54;
			_state.slice128 = _state.slice54 | _state.slice128;
			_state.slice131 = _state.slice157 ^ _state.slice38;
			_state.slice144 = _state.slice131&~_state.slice54;
			_state.slice111 = _state.slice131 ^ _state.slice111;
			_state.slice27 = _state.slice125 ^ _state.slice38;
			_state.slice27 = _state.slice27&~_state.slice54;
			_state.slice15 = _state.slice38 & _state.slice164;
			_state.slice15 = _state.slice43 ^ _state.slice15;
			// slice88 and slice90 OR slice38 into their own old value before an XOR. Where slice38
			// is 1 the result is the other operand inverted, so on those bits slice88 becomes NOT
			// slice2.
			_state.slice88 = _state.slice88 | _state.slice38;
			_state.slice88 = _state.slice2 ^ _state.slice88;
			_state.slice143 = _state.slice38 | _state.slice143;
			_state.slice143 = _state.slice104 ^ _state.slice143;
			_state.slice143 = _state.slice132 | _state.slice143;
			// slice104 is replaced with slice57 XOR slice38 only after its old value fed slice143.
			// That XOR goes into slice100, and slice104 is reused at once for slice157 XOR
			// (slice38 AND NOT slice164).
			_state.slice104 = _state.slice57 ^ _state.slice38;
			_state.slice100 = _state.slice104 ^ _state.slice100;
			_state.slice104 = _state.slice38&~_state.slice164;
			_state.slice104 = _state.slice157 ^ _state.slice104;
			_state.slice90 = _state.slice90 | _state.slice38;
			_state.slice90 = _state.slice96 ^ _state.slice90;
			// slice2 holds slice132 OR slice68 OR slice38 until slice15 = slice38 AND slice126 is
			// XORed in and the sum is masked by slice56. slice68 is read here, well before it is
			// rebuilt from slice30 and slice139.
			_state.slice2 = _state.slice68 | _state.slice38;
			_state.slice2 = _state.slice132 | _state.slice2;
			_state.slice138 = _state.slice38 & _state.slice43;
			_state.slice166 = _state.slice138&~_state.slice54;
			// slice30 XOR (slice38 AND slice30) equals slice30 AND NOT slice38: for slice30=1 and
			// slice38=1 it is 0, and for slice30=1 and slice38=0 it is 1. The result is XORed into
			// slice144, which still holds slice131 AND NOT slice54.
			_state.slice142 = _state.slice38 & _state.slice30;
			_state.slice142 = _state.slice30 ^ _state.slice142;
			_state.slice144 = _state.slice142 ^ _state.slice144;
			// slice91 is read here as an incoming word, before it is rebuilt near the slice57
			// stage. slice142 carries slice43 XOR (slice38 AND NOT slice91) into slice0, and
			// slice0 is then set to 1 wherever slice76 is set.
			_state.slice142 = _state.slice38&~_state.slice91;
			_state.slice142 = _state.slice43 ^ _state.slice142;
			_state.slice0 = _state.slice142 ^ _state.slice0;
			_state.slice0 = _state.slice76 | _state.slice0;
			_state.slice146 = _state.slice38 & _state.slice146;
			_state.slice146 = _state.slice126 ^ _state.slice146;
			// slice142 is reused for the slice112 chain: slice133 AND NOT slice38, XOR slice92,
			// cleared where slice132 is set, XOR slice113, taken as slice56 AND NOT the result,
			// XOR slice100, and finally XORed into slice112.
			_state.slice142 = _state.slice133&~_state.slice38;
			_state.slice142 = _state.slice92 ^ _state.slice142;
			_state.slice142 = _state.slice142&~_state.slice132;
			_state.slice142 = _state.slice113 ^ _state.slice142;
			_state.slice142 = _state.slice56&~_state.slice142;
			_state.slice142 = _state.slice100 ^ _state.slice142;
			_state.slice112 = _state.slice142 ^ _state.slice112;
			// slice142 holds slice38 AND slice30 AND NOT slice54 until slice15 is XORed into it.
			// Meanwhile slice100 goes through a seven-step chain over slice43, slice54, slice104,
			// slice76, slice15 and slice46.
			_state.slice142 = _state.slice38 & _state.slice30;
			_state.slice142 = _state.slice142&~_state.slice54;
			_state.slice100 = _state.slice38&~_state.slice30;
			_state.slice100 = _state.slice43 ^ _state.slice100;
			_state.slice100 = _state.slice100&~_state.slice54;
			_state.slice100 = _state.slice104 ^ _state.slice100;
			_state.slice100 = _state.slice100&~_state.slice76;
			_state.slice100 = _state.slice15 ^ _state.slice100;
			_state.slice100 = _state.slice46 | _state.slice100;
			_state.slice15 = _state.slice38 & _state.slice126;
			_state.slice2 = _state.slice15 ^ _state.slice2;
			_state.slice2 = _state.slice56 & _state.slice2;
			// slice15 is redefined twice in a row. The second value, slice139 XOR (slice38 AND NOT
			// slice164), is the one that slice104 and slice142 read and that later feeds slice125.
			_state.slice15 = _state.slice38&~_state.slice164;
			_state.slice15 = _state.slice139 ^ _state.slice15;
			_state.slice104 = _state.slice54 | _state.slice15;
			_state.slice142 = _state.slice15 ^ _state.slice142;
			// slice150 has the same OR-then-XOR shape as slice88, is cleared where slice132 is
			// set, and is XORed with slice88; slice88 is overwritten only after that read.
			_state.slice150 = _state.slice150 | _state.slice38;
			_state.slice150 = _state.slice87 ^ _state.slice150;
			_state.slice150 = _state.slice150&~_state.slice132;
			_state.slice150 = _state.slice88 ^ _state.slice150;
			_state.slice88 = _state.slice38 & _state.slice164;
			_state.slice88 = _state.slice139 ^ _state.slice88;
			// slice27 still holds (slice125 XOR slice38) AND NOT slice54. It takes in slice88, is
			// ORed with slice76, XORed with slice144 and ORed with slice46, so wherever slice46 is
			// 1 it ends as 1 whatever the other inputs are.
			_state.slice27 = _state.slice88 ^ _state.slice27;
			_state.slice27 = _state.slice76 | _state.slice27;
			_state.slice27 = _state.slice144 ^ _state.slice27;
			_state.slice27 = _state.slice27 | _state.slice46;
			_state.slice144 = _state.slice38 & _state.slice157;
			_state.slice144 = _state.slice139 ^ _state.slice144;
			// slice65 is used twice. First slice70 XOR (slice38 AND slice65) goes into slice143;
			// then slice65 becomes slice157 XOR (slice38 AND NOT slice139), which is XORed into
			// both slice148 and slice166.
			_state.slice65 = _state.slice38 & _state.slice65;
			_state.slice65 = _state.slice70 ^ _state.slice65;
			_state.slice143 = _state.slice65 ^ _state.slice143;
			_state.slice65 = _state.slice38&~_state.slice139;
			_state.slice65 = _state.slice157 ^ _state.slice65;
			_state.slice148 = _state.slice65 ^ _state.slice148;
			_state.slice166 = _state.slice65 ^ _state.slice166;
			_state.slice166 = _state.slice166&~_state.slice76;
			// slice57 combines slice70, slice132, slice90, slice56 and slice143, and the sum goes
			// into slice51. slice57 is then reused for two more chains, one ending in slice91 and
			// one ending cleared where slice46 is set.
			_state.slice57 = _state.slice57 | _state.slice38;
			_state.slice57 = _state.slice70 ^ _state.slice57;
			_state.slice57 = _state.slice132 | _state.slice57;
			_state.slice57 = _state.slice90 ^ _state.slice57;
			_state.slice57 = _state.slice56 & _state.slice57;
			_state.slice57 = _state.slice143 ^ _state.slice57;
			_state.slice51 = _state.slice57 ^ _state.slice51;
			_state.slice57 = _state.slice38 & _state.slice30;
			_state.slice57 = _state.slice91 ^ _state.slice57;
			// slice91 becomes slice54 AND NOT slice57, where slice57 is slice91 XOR (slice38 AND
			// slice30) built from the old slice91. The rebuild therefore keeps a dependence on the
			// incoming slice91 through that step.
			_state.slice91 = _state.slice54&~_state.slice57;
			_state.slice91 = _state.slice65 ^ _state.slice91;
			_state.slice91 = _state.slice91&~_state.slice76;
			_state.slice91 = _state.slice142 ^ _state.slice91;
			_state.slice91 = _state.slice46 | _state.slice91;
			_state.slice57 = _state.slice54 | _state.slice57;
			_state.slice57 = _state.slice138 ^ _state.slice57;
			_state.slice57 = _state.slice76 | _state.slice57;
			_state.slice57 = _state.slice148 ^ _state.slice57;
			_state.slice57 = _state.slice57&~_state.slice46;
			// slice148 is built from slice66 and slice144 and added to slice0, and the sum of
			// slice0 and slice100 is XORed into slice18. slice66 is read here, before its own
			// rebuild further down.
			_state.slice148 = _state.slice38&~_state.slice66;
			_state.slice148 = _state.slice54 | _state.slice148;
			_state.slice148 = _state.slice144 ^ _state.slice148;
			_state.slice0 = _state.slice148 ^ _state.slice0;
			_state.slice100 = _state.slice0 ^ _state.slice100;
			_state.slice18 = _state.slice100 ^ _state.slice18;
			// slice18 is combined with slice134 and slice63 into products kept for the slice115
			// stage. slice148 and slice138 both get slice134 AND NOT slice18 and stay equal until
			// each is changed on its own.
			_state.slice100 = _state.slice18 ^ _state.slice134;
			_state.slice0 = _state.slice100&~_state.slice63;
			_state.slice148 = _state.slice134&~_state.slice18;
			_state.slice144 = _state.slice148 & _state.slice63;
			_state.slice138 = _state.slice134&~_state.slice18;
			// slice18 XOR (slice134 AND slice18) equals slice18 AND NOT slice134; for slice18=1
			// and slice134=0 it is 1. That word is XORed into slice0, and slice0 then becomes
			// slice89 AND NOT the sum.
			_state.slice142 = _state.slice134 & _state.slice18;
			_state.slice142 = _state.slice18 ^ _state.slice142;
			_state.slice0 = _state.slice142 ^ _state.slice0;
			_state.slice0 = _state.slice89&~_state.slice0;
			// slice133 goes through slice126, slice132, slice146, slice56 and slice150, and the
			// result is XORed into slice55. The next group uses slice55 to select among the
			// products made in the first group.
			_state.slice133 = _state.slice38&~_state.slice133;
			_state.slice133 = _state.slice126 ^ _state.slice133;
			_state.slice133 = _state.slice132 | _state.slice133;
			_state.slice133 = _state.slice146 ^ _state.slice133;
			_state.slice133 = _state.slice56&~_state.slice133;
			_state.slice133 = _state.slice150 ^ _state.slice133;
			_state.slice55 = _state.slice133 ^ _state.slice55;
			// Most steps here combine slice55 with a first-group word and then gate by slice47 and
			// slice89. For example, slice140 = slice47 AND NOT (slice153 XOR (slice140 AND
			// slice55)); with slice55=0 the inner AND is 0, so slice140 becomes slice47 AND NOT
			// slice153.
			_state.slice140 = _state.slice140 & _state.slice55;
			_state.slice140 = _state.slice153 ^ _state.slice140;
			_state.slice140 = _state.slice47&~_state.slice140;
			// slice179 = slice153 XOR (slice55 OR slice179) is XORed into slice85, so wherever
			// slice55 is 1 the contribution is NOT slice153.
			_state.slice179 = _state.slice55 | _state.slice179;
			_state.slice179 = _state.slice153 ^ _state.slice179;
			_state.slice85 = _state.slice179 ^ _state.slice85;
			_state.slice58 = _state.slice58&~_state.slice55;
			_state.slice58 = _state.slice147 ^ _state.slice58;
			_state.slice58 = _state.slice47 & _state.slice58;
			// slice179 is reused at once for slice160 XOR (slice180 AND slice55). Its sum with
			// slice140 is taken as slice89 AND NOT the sum, XORed with slice85 and added into
			// slice86.
			_state.slice179 = _state.slice180 & _state.slice55;
			_state.slice179 = _state.slice160 ^ _state.slice179;
			_state.slice140 = _state.slice179 ^ _state.slice140;
			_state.slice140 = _state.slice89&~_state.slice140;
			_state.slice140 = _state.slice85 ^ _state.slice140;
			_state.slice86 = _state.slice140 ^ _state.slice86;
			_state.slice140 = _state.slice55 & _state.slice147;
			_state.slice140 = _state.slice63 ^ _state.slice140;
			// slice187 starts from its first-group value, takes in slice24, slice180 and slice182,
			// and ends XORed with slice56. The slice14 and slice19 stages read the final value.
			_state.slice187 = _state.slice55&~_state.slice187;
			_state.slice187 = _state.slice24 ^ _state.slice187;
			_state.slice187 = _state.slice47&~_state.slice187;
			// slice184 keeps its first-group value only where slice55 is set, then goes through
			// slice182 and slice47, takes in slice140 (slice63 XOR (slice55 AND slice147)), and
			// later feeds slice3.
			_state.slice184 = _state.slice184 & _state.slice55;
			_state.slice184 = _state.slice182 ^ _state.slice184;
			_state.slice184 = _state.slice47&~_state.slice184;
			_state.slice184 = _state.slice140 ^ _state.slice184;
			_state.slice140 = _state.slice183 & _state.slice55;
			_state.slice140 = _state.slice185 ^ _state.slice140;
			_state.slice140 = _state.slice47 & _state.slice140;
			// slice185 = slice95 XOR (slice55 OR slice63); for slice55=0, slice63=1 and slice95=0
			// this is 1. slice182 then holds slice185 XOR (slice47 AND (slice155 XOR (slice55 AND
			// NOT slice95))).
			_state.slice185 = _state.slice55 | _state.slice63;
			_state.slice185 = _state.slice95 ^ _state.slice185;
			_state.slice182 = _state.slice55&~_state.slice95;
			_state.slice182 = _state.slice155 ^ _state.slice182;
			_state.slice182 = _state.slice47 & _state.slice182;
			_state.slice182 = _state.slice185 ^ _state.slice182;
			_state.slice186 = _state.slice186&~_state.slice55;
			_state.slice186 = _state.slice147 ^ _state.slice186;
			_state.slice180 = _state.slice55&~_state.slice180;
			_state.slice180 = _state.slice63 ^ _state.slice180;
			_state.slice187 = _state.slice180 ^ _state.slice187;
			_state.slice187 = _state.slice89&~_state.slice187;
			_state.slice187 = _state.slice182 ^ _state.slice187;
			_state.slice187 = _state.slice187 ^ _state.slice56;
			_state.slice178 = _state.slice55&~_state.slice178;
			_state.slice178 = _state.slice95 ^ _state.slice178;
			_state.slice58 = _state.slice178 ^ _state.slice58;
			// slice10 keeps its first-group value only where slice55 is set, and then slice48 is
			// XORed in, so for slice55=0 it becomes slice48 alone.
			_state.slice10 = _state.slice10 & _state.slice55;
			_state.slice10 = _state.slice48 ^ _state.slice10;
			_state.slice140 = _state.slice10 ^ _state.slice140;
			_state.slice140 = _state.slice89&~_state.slice140;
			_state.slice140 = _state.slice184 ^ _state.slice140;
			_state.slice3 = _state.slice140 ^ _state.slice3;
			// slice183 goes through slice181, slice47, slice186, slice89 and slice58 into
			// slice124. From here on slice124 holds its new value, so the slice124 gates in the
			// later slice42 and slice26 groups read the updated word, not the one used in the
			// first slice42 group.
			_state.slice183 = _state.slice183 & _state.slice55;
			_state.slice183 = _state.slice181 ^ _state.slice183;
			_state.slice183 = _state.slice47&~_state.slice183;
			_state.slice183 = _state.slice186 ^ _state.slice183;
			_state.slice183 = _state.slice89 & _state.slice183;
			_state.slice183 = _state.slice58 ^ _state.slice183;
			_state.slice124 = _state.slice183 ^ _state.slice124;
			// slice96 has no earlier write in this method, so slice68 XOR (slice38 AND NOT
			// slice96) uses the incoming slice96.
			_state.slice96 = _state.slice38&~_state.slice96;
			_state.slice96 = _state.slice68 ^ _state.slice96;
			_state.slice96 = _state.slice96&~_state.slice132;
			// slice68 is rebuilt only after its old value fed slice2 and slice96. It becomes
			// slice131 XOR (slice54 AND (slice139 XOR (slice38 AND NOT slice30))), and slice131 is
			// read before the next step overwrites it.
			_state.slice68 = _state.slice38&~_state.slice30;
			_state.slice68 = _state.slice139 ^ _state.slice68;
			_state.slice68 = _state.slice68 & _state.slice54;
			_state.slice68 = _state.slice131 ^ _state.slice68;
			_state.slice131 = _state.slice38&~_state.slice164;
			_state.slice131 = _state.slice125 ^ _state.slice131;
			// slice104, which is slice54 OR slice15, takes in slice131 and is added into slice166
			// and then slice57, and the total is XORed into slice129. Because slice129 masked
			// slice5 at the start, that mask used the incoming slice129.
			_state.slice104 = _state.slice131 ^ _state.slice104;
			_state.slice166 = _state.slice104 ^ _state.slice166;
			_state.slice57 = _state.slice166 ^ _state.slice57;
			_state.slice129 = _state.slice57 ^ _state.slice129;
			// slice125 has had no write until here, so this step reads its incoming value before
			// it becomes scratch. After a chain through slice30, slice54, slice15, slice76 and
			// slice68, it is added to slice91 and the sum goes into slice121.
			_state.slice125 = _state.slice38 & _state.slice125;
			_state.slice125 = _state.slice30 ^ _state.slice125;
			_state.slice125 = _state.slice54 | _state.slice125;
			_state.slice125 = _state.slice15 ^ _state.slice125;
			_state.slice125 = _state.slice125&~_state.slice76;
			_state.slice125 = _state.slice68 ^ _state.slice125;
			_state.slice91 = _state.slice125 ^ _state.slice91;
			_state.slice121 = _state.slice91 ^ _state.slice121;
			// slice91 and slice125 are replaced with slice121 OR slice33 and slice154 AND NOT
			// slice121, and are left in the state with these values.
			_state.slice91 = _state.slice121 | _state.slice33;
			_state.slice125 = _state.slice154&~_state.slice121;
			// slice66 is rebuilt as slice127 XOR (slice38 AND NOT slice66) after its old value fed
			// slice148. The chain through slice128, slice76, slice111 and slice27 ends in slice61.
			_state.slice66 = _state.slice38&~_state.slice66;
			_state.slice66 = _state.slice127 ^ _state.slice66;
			_state.slice128 = _state.slice66 ^ _state.slice128;
			_state.slice128 = _state.slice76 | _state.slice128;
			_state.slice128 = _state.slice111 ^ _state.slice128;
			_state.slice27 = _state.slice128 ^ _state.slice27;
			_state.slice61 = _state.slice27 ^ _state.slice61;
			// slice61 is paired with slice25, slice37, slice31 and slice1 in many products that
			// the slice29 and slice16 stages select from. Several share a formula: slice27 and the
			// first value of slice57 are both slice61 AND NOT slice25, and slice128, slice66,
			// slice48 and slice185 all start from slice61 AND slice25.
			_state.slice27 = _state.slice61&~_state.slice25;
			_state.slice128 = _state.slice61 & _state.slice25;
			_state.slice128 = _state.slice37 ^ _state.slice128;
			// slice137 is slice25 AND slice37 from the slice25 group, so slice111 is set only
			// where slice61, slice25 and slice37 are all 1.
			_state.slice111 = _state.slice61 & _state.slice137;
			_state.slice66 = _state.slice61 & _state.slice25;
			_state.slice66 = _state.slice141 ^ _state.slice66;
			// The slice31 read here is the word updated in the first steps of the method; it is
			// not written again.
			_state.slice127 = _state.slice31&~_state.slice61;
			_state.slice68 = _state.slice61&~_state.slice1;
			_state.slice15 = _state.slice61 & _state.slice78;
			_state.slice15 = _state.slice137 ^ _state.slice15;
			_state.slice57 = _state.slice61&~_state.slice25;
			_state.slice57 = _state.slice137 ^ _state.slice57;
			_state.slice166 = _state.slice61&~_state.slice37;
			_state.slice166 = _state.slice141 ^ _state.slice166;
			_state.slice104 = _state.slice52 ^ _state.slice61;
			// slice131 = slice61 OR slice31 gives slice139 (which reduces to slice61 AND NOT
			// slice31), slice183 and slice58. For slice61=1, slice31=0 and slice1=0, all three are
			// 1.
			_state.slice131 = _state.slice61 | _state.slice31;
			_state.slice139 = _state.slice131&~_state.slice31;
			_state.slice183 = _state.slice1 | _state.slice131;
			_state.slice58 = _state.slice131&~_state.slice1;
			// slice186 = slice61 AND slice31, and slice181 = slice31 AND NOT slice186 reduces to
			// slice31 AND NOT slice61. slice140 and slice184 then split slice181 on slice1, by
			// AND-NOT and by OR.
			_state.slice186 = _state.slice61 & _state.slice31;
			_state.slice181 = _state.slice31&~_state.slice186;
			_state.slice140 = _state.slice181&~_state.slice1;
			_state.slice184 = _state.slice1 | _state.slice181;
			_state.slice10 = _state.slice141 ^ _state.slice61;
			_state.slice48 = _state.slice61 & _state.slice25;
			_state.slice178 = _state.slice61 ^ _state.slice31;
			// slice95 = slice25 XOR (slice61 AND NOT slice137). Where slice25 and slice37 are both
			// 1, slice137 is 1, the inner term is 0 and slice95 equals slice25.
			_state.slice95 = _state.slice61&~_state.slice137;
			_state.slice95 = _state.slice25 ^ _state.slice95;
			_state.slice52 = _state.slice61&~_state.slice52;
			_state.slice52 = _state.slice37 ^ _state.slice52;
			_state.slice182 = _state.slice61 & _state.slice78;
			_state.slice182 = _state.slice25 ^ _state.slice182;
			// slice180 is set only where slice61 is 1 and both slice31 and slice1 are 0.
			_state.slice180 = _state.slice61&~_state.slice31;
			_state.slice180 = _state.slice180&~_state.slice1;
			// slice147 and slice185 read slice137 before the next steps reuse it as slice113 XOR
			// (slice38 AND NOT slice30) for the slice29 chain.
			_state.slice147 = _state.slice61 & _state.slice165;
			_state.slice147 = _state.slice137 ^ _state.slice147;
			_state.slice185 = _state.slice61 & _state.slice25;
			_state.slice185 = _state.slice137 ^ _state.slice185;
			_state.slice137 = _state.slice38&~_state.slice30;
			_state.slice137 = _state.slice113 ^ _state.slice137;
			_state.slice96 = _state.slice137 ^ _state.slice96;
			// slice96 and slice2 are summed into slice29. The following steps use slice29, with
			// slice53 and slice45, to choose among the slice61 products and build the values added
			// into slice21, slice159, slice9 and slice14.
			_state.slice2 = _state.slice96 ^ _state.slice2;
			_state.slice29 = _state.slice2 ^ _state.slice29;
			_state.slice2 = _state.slice29&~_state.slice25;
			_state.slice2 = _state.slice128 ^ _state.slice2;
			// Most products here have the form y XOR (x AND NOT slice29), sometimes cleared where
			// slice53 is set and then taken as slice45 AND NOT the result. For a bit with
			// slice29=1 the x term drops out, so slice182 becomes slice10 alone.
			_state.slice182 = _state.slice182&~_state.slice29;
			_state.slice182 = _state.slice10 ^ _state.slice182;
			_state.slice10 = _state.slice111&~_state.slice29;
			_state.slice10 = _state.slice37 ^ _state.slice10;
			_state.slice10 = _state.slice10&~_state.slice53;
			_state.slice147 = _state.slice147&~_state.slice29;
			_state.slice147 = _state.slice48 ^ _state.slice147;
			// slice141 = slice29 OR slice141 sets the bit wherever slice29 is 1, so on those bits
			// slice141 becomes NOT slice66 before the slice53 mask.
			_state.slice141 = _state.slice141 | _state.slice29;
			_state.slice141 = _state.slice66 ^ _state.slice141;
			_state.slice141 = _state.slice141&~_state.slice53;
			_state.slice66 = _state.slice185&~_state.slice29;
			_state.slice66 = _state.slice78 ^ _state.slice66;
			_state.slice66 = _state.slice66&~_state.slice53;
			_state.slice78 = _state.slice165&~_state.slice29;
			_state.slice78 = _state.slice185 ^ _state.slice78;
			_state.slice78 = _state.slice78&~_state.slice53;
			_state.slice78 = _state.slice147 ^ _state.slice78;
			_state.slice78 = _state.slice45&~_state.slice78;
			_state.slice147 = _state.slice29&~_state.slice25;
			_state.slice147 = _state.slice165 ^ _state.slice147;
			_state.slice165 = _state.slice15&~_state.slice29;
			_state.slice165 = _state.slice52 ^ _state.slice165;
			_state.slice66 = _state.slice165 ^ _state.slice66;
			_state.slice66 = _state.slice45&~_state.slice66;
			// slice165 here depends on slice4 as updated in the first slice42 group.
			_state.slice165 = _state.slice4&~_state.slice29;
			_state.slice52 = _state.slice29 | _state.slice104;
			_state.slice52 = _state.slice52&~_state.slice53;
			// slice166 starts from its slice61-group value, is ORed with slice29 and slice53 and
			// XORed with slice57 and slice2, then combined with slice78 into slice21.
			_state.slice166 = _state.slice166 | _state.slice29;
			_state.slice166 = _state.slice57 ^ _state.slice166;
			_state.slice166 = _state.slice53 | _state.slice166;
			_state.slice166 = _state.slice2 ^ _state.slice166;
			_state.slice78 = _state.slice166 ^ _state.slice78;
			_state.slice21 = _state.slice78 ^ _state.slice21;
			// slice78 is reused right after it feeds slice21. It becomes slice29 AND slice27,
			// cleared where slice53 is set, XOR slice147, gated by slice45, and is held until
			// slice27 is XORed in for slice14.
			_state.slice78 = _state.slice29 & _state.slice27;
			_state.slice78 = _state.slice78&~_state.slice53;
			_state.slice78 = _state.slice147 ^ _state.slice78;
			_state.slice78 = _state.slice45&~_state.slice78;
			_state.slice147 = _state.slice95&~_state.slice29;
			_state.slice147 = _state.slice128 ^ _state.slice147;
			_state.slice52 = _state.slice147 ^ _state.slice52;
			_state.slice66 = _state.slice52 ^ _state.slice66;
			_state.slice159 = _state.slice66 ^ _state.slice159;
			// slice111 still holds slice61 AND slice137 when it is read here. For slice29=1 and
			// slice111=0 the inner AND-NOT is 1, so the result is NOT slice95.
			_state.slice111 = _state.slice29&~_state.slice111;
			_state.slice111 = _state.slice95 ^ _state.slice111;
			_state.slice10 = _state.slice111 ^ _state.slice10;
			_state.slice104 = _state.slice29&~_state.slice104;
			_state.slice104 = _state.slice128 ^ _state.slice104;
			_state.slice141 = _state.slice104 ^ _state.slice141;
			_state.slice141 = _state.slice45&~_state.slice141;
			_state.slice141 = _state.slice10 ^ _state.slice141;
			// slice9 takes in slice141 here. The slice50 and slice26 groups later read this
			// updated slice9.
			_state.slice9 = _state.slice141 ^ _state.slice9;
			_state.slice27 = _state.slice29 & _state.slice27;
			_state.slice27 = _state.slice15 ^ _state.slice27;
			_state.slice27 = _state.slice53 | _state.slice27;
			_state.slice27 = _state.slice182 ^ _state.slice27;
			_state.slice78 = _state.slice27 ^ _state.slice78;
			_state.slice14 = _state.slice78 ^ _state.slice14;
			// slice187 and the new slice14 are combined in OR, XOR, AND-NOT both ways and AND for
			// the slice19 stage. For slice187=1 and slice14=0: slice78=1, slice27=1, slice182=1,
			// slice15=1, slice141=0, slice10=0 and slice104=0.
			_state.slice78 = _state.slice187 | _state.slice14;
			_state.slice27 = _state.slice187 ^ _state.slice14;
			_state.slice182 = _state.slice187&~_state.slice14;
			_state.slice15 = _state.slice182 | _state.slice14;
			_state.slice141 = _state.slice14&~_state.slice187;
			_state.slice10 = _state.slice14&~_state.slice141;
			_state.slice104 = _state.slice14 & _state.slice187;
			// A new chain starts from slice5, which still holds the value masked by slice129 at
			// the start. It goes through slice71, slice114 and the incoming slice117 into slice102
			// and then slice44.
			_state.slice71 = _state.slice5 ^ _state.slice71;
			_state.slice114 = _state.slice71 ^ _state.slice114;
			_state.slice114 = _state.slice117&~_state.slice114;
			_state.slice114 = _state.slice94 ^ _state.slice114;
			_state.slice102 = _state.slice114 ^ _state.slice102;
			_state.slice44 = _state.slice102 ^ _state.slice44;
			_state.slice102 = _state.slice44&~_state.slice132;
			// slice114 and slice102 both become slice44 AND NOT slice132 AND NOT slice122. They
			// stay equal until each is changed further down, so each is needed as a separate word.
			_state.slice114 = _state.slice102&~_state.slice122;
			_state.slice102 = _state.slice102&~_state.slice122;
			// slice94 = slice132 OR slice44, and slice71 = slice94 XOR (slice122 OR slice94),
			// which equals slice122 AND NOT slice94. With slice132=0, slice44=0 and slice122=1
			// these give 0 and 1.
			_state.slice94 = _state.slice132 | _state.slice44;
			_state.slice71 = _state.slice122 | _state.slice94;
			_state.slice71 = _state.slice94 ^ _state.slice71;
			_state.slice82 = _state.slice71 ^ _state.slice82;
			// In this group slice36 is used only as an OR mask: slice82, slice99, slice101,
			// slice72, slice95 and slice163 are set to 1 wherever slice36 is 1 before they are
			// combined.
			_state.slice82 = _state.slice36 | _state.slice82;
			_state.slice71 = _state.slice94&~_state.slice132;
			_state.slice71 = _state.slice122 | _state.slice71;
			_state.slice102 = _state.slice94 ^ _state.slice102;
			_state.slice102 = _state.slice56&~_state.slice102;
			_state.slice102 = _state.slice132 ^ _state.slice102;
			// slice162 takes in slice102, which is slice132 XOR (slice56 AND NOT (slice94 XOR
			// slice102)). It is then set to 1 wherever slice108 is set and later collects slice72
			// before going into slice16.
			_state.slice162 = _state.slice102 ^ _state.slice162;
			_state.slice162 = _state.slice108 | _state.slice162;
			_state.slice102 = _state.slice132&~_state.slice44;
			_state.slice99 = _state.slice102 ^ _state.slice99;
			_state.slice99 = _state.slice56 & _state.slice99;
			_state.slice82 = _state.slice99 ^ _state.slice82;
			_state.slice82 = _state.slice82&~_state.slice108;
			_state.slice99 = _state.slice102&~_state.slice122;
			_state.slice99 = _state.slice99&~_state.slice56;
			_state.slice99 = _state.slice36 | _state.slice99;
			_state.slice102 = _state.slice102&~_state.slice122;
			_state.slice102 = _state.slice94 ^ _state.slice102;
			_state.slice101 = _state.slice102 ^ _state.slice101;
			_state.slice101 = _state.slice36 | _state.slice101;
			// slice102 is reused as slice44 XOR slice132 and seeds slice5, slice114 and slice52.
			// slice5 is rebuilt here only after its masked value was consumed by slice71 above.
			_state.slice102 = _state.slice44 ^ _state.slice132;
			_state.slice5 = _state.slice122 | _state.slice102;
			_state.slice5 = _state.slice94 ^ _state.slice5;
			_state.slice128 = _state.slice56&~_state.slice5;
			_state.slice114 = _state.slice102 ^ _state.slice114;
			_state.slice114 = _state.slice56 | _state.slice114;
			// slice111 = slice44 AND slice132 feeds slice72, slice95, slice66 and slice52. slice66
			// = slice111 XOR (slice122 OR slice111) equals slice122 AND NOT slice111.
			_state.slice111 = _state.slice44 & _state.slice132;
			_state.slice72 = _state.slice111 ^ _state.slice72;
			_state.slice72 = _state.slice36 | _state.slice72;
			_state.slice95 = _state.slice111&~_state.slice122;
			_state.slice95 = _state.slice94 ^ _state.slice95;
			_state.slice95 = _state.slice36 | _state.slice95;
			_state.slice66 = _state.slice122 | _state.slice111;
			_state.slice66 = _state.slice111 ^ _state.slice66;
			_state.slice163 = _state.slice66 ^ _state.slice163;
			_state.slice163 = _state.slice36 | _state.slice163;
			_state.slice66 = _state.slice111 & _state.slice56;
			_state.slice52 = _state.slice122 | _state.slice111;
			_state.slice52 = _state.slice102 ^ _state.slice52;
			_state.slice66 = _state.slice52 ^ _state.slice66;
			_state.slice99 = _state.slice66 ^ _state.slice99;
			// slice132 AND NOT slice111 reduces to slice132 AND NOT slice44; both slice52 and
			// slice147 start from slice122 OR this word.
			_state.slice66 = _state.slice132&~_state.slice111;
			_state.slice52 = _state.slice122 | _state.slice66;
			_state.slice52 = _state.slice56&~_state.slice52;
			_state.slice147 = _state.slice122 | _state.slice66;
			_state.slice147 = _state.slice94 ^ _state.slice147;
			_state.slice52 = _state.slice147 ^ _state.slice52;
			_state.slice95 = _state.slice52 ^ _state.slice95;
			_state.slice95 = _state.slice95&~_state.slice108;
			// slice71, slice72 and slice162 are folded in turn into slice156 and then slice16.
			// Each XOR reads the value built just before it, so the chain is strictly ordered.
			_state.slice71 = _state.slice66 ^ _state.slice71;
			_state.slice156 = _state.slice71 ^ _state.slice156;
			_state.slice72 = _state.slice156 ^ _state.slice72;
			_state.slice162 = _state.slice72 ^ _state.slice162;
			_state.slice16 = _state.slice162 ^ _state.slice16;
			// slice162 is reused as slice139 XOR slice16, where slice139 is slice61 AND NOT
			// slice31 from the slice61 group. The following steps combine slice16 with the slice61
			// products and gate by slice25 and slice39.
			_state.slice162 = _state.slice139 ^ _state.slice16;
			_state.slice72 = _state.slice1 | _state.slice162;
			_state.slice156 = _state.slice162 & _state.slice1;
			_state.slice156 = _state.slice162 ^ _state.slice156;
			_state.slice156 = _state.slice25&~_state.slice156;
			_state.slice162 = _state.slice16&~_state.slice186;
			_state.slice162 = _state.slice131 ^ _state.slice162;
			_state.slice68 = _state.slice162 ^ _state.slice68;
			_state.slice68 = _state.slice25&~_state.slice68;
			// slice66 becomes slice1 OR (slice131 XOR (slice16 AND slice178)); slice178 here is
			// still slice61 XOR slice31.
			_state.slice66 = _state.slice16 & _state.slice178;
			_state.slice66 = _state.slice131 ^ _state.slice66;
			_state.slice66 = _state.slice1 | _state.slice66;
			_state.slice52 = _state.slice16&~_state.slice131;
			_state.slice52 = _state.slice127 ^ _state.slice52;
			_state.slice72 = _state.slice52 ^ _state.slice72;
			_state.slice72 = _state.slice25&~_state.slice72;
			// slice16 AND slice61 is formed here and twice more, into slice180 and slice81. Each
			// copy is then combined with a different second operand, so the copies cannot be
			// swapped after their next step.
			_state.slice52 = _state.slice16 & _state.slice61;
			_state.slice66 = _state.slice52 ^ _state.slice66;
			_state.slice72 = _state.slice66 ^ _state.slice72;
			_state.slice72 = _state.slice39 & _state.slice72;
			_state.slice66 = _state.slice16&~_state.slice186;
			_state.slice66 = _state.slice127 ^ _state.slice66;
			_state.slice180 = _state.slice66 ^ _state.slice180;
			_state.slice68 = _state.slice180 ^ _state.slice68;
			_state.slice68 = _state.slice39 & _state.slice68;
			_state.slice180 = _state.slice16 & _state.slice61;
			_state.slice180 = _state.slice31 ^ _state.slice180;
			_state.slice140 = _state.slice180 ^ _state.slice140;
			_state.slice140 = _state.slice25 & _state.slice140;
			_state.slice180 = _state.slice16&~_state.slice131;
			_state.slice180 = _state.slice139 ^ _state.slice180;
			_state.slice140 = _state.slice180 ^ _state.slice140;
			_state.slice140 = _state.slice39&~_state.slice140;
			// slice178 = slice186 XOR (slice16 AND NOT slice178) reads the old slice178 (slice61
			// XOR slice31) and is XORed into slice58. slice178 is then replaced by slice181 XOR
			// (slice16 AND slice131) for slice184 and slice83.
			_state.slice178 = _state.slice16&~_state.slice178;
			_state.slice178 = _state.slice186 ^ _state.slice178;
			_state.slice58 = _state.slice178 ^ _state.slice58;
			_state.slice178 = _state.slice16 & _state.slice131;
			_state.slice178 = _state.slice181 ^ _state.slice178;
			_state.slice184 = _state.slice178 ^ _state.slice184;
			_state.slice184 = _state.slice25 & _state.slice184;
			// slice83 now changes for the first time since it became slice1 OR slice31, by an XOR
			// with slice178. The sum goes into slice81 and then slice140, and slice140 ends XORed
			// with the incoming slice122.
			_state.slice83 = _state.slice178 ^ _state.slice83;
			_state.slice81 = _state.slice83 ^ _state.slice81;
			_state.slice140 = _state.slice81 ^ _state.slice140;
			_state.slice140 = _state.slice140 ^ _state.slice122;
			// slice81 is rebuilt only after that sum was consumed. It becomes slice58 XOR (slice25
			// AND NOT (slice1 AND (slice61 AND NOT slice16))).
			_state.slice81 = _state.slice16 & _state.slice61;
			_state.slice81 = _state.slice61 ^ _state.slice81;
			_state.slice81 = _state.slice81 & _state.slice1;
			_state.slice81 = _state.slice25&~_state.slice81;
			_state.slice81 = _state.slice58 ^ _state.slice81;
			_state.slice58 = _state.slice16&~_state.slice131;
			_state.slice58 = _state.slice131 ^ _state.slice58;
			_state.slice183 = _state.slice58 ^ _state.slice183;
			_state.slice183 = _state.slice25 & _state.slice183;
			_state.slice183 = _state.slice39&~_state.slice183;
			_state.slice183 = _state.slice81 ^ _state.slice183;
			// slice32 is updated here; it masked slice120 near the start, so that step used the
			// incoming slice32. The next three steps all compute slice32 AND NOT slice159, into
			// slice183, slice81 and slice58, which are later changed separately.
			_state.slice32 = _state.slice183 ^ _state.slice32;
			_state.slice183 = _state.slice32&~_state.slice159;
			_state.slice81 = _state.slice32&~_state.slice159;
			_state.slice58 = _state.slice32&~_state.slice159;
			// slice131 = slice32 XOR (slice159 OR slice32) equals slice159 AND NOT slice32, and
			// slice83 = slice159 OR slice32. With slice159=1 and slice32=0 both are 1.
			_state.slice131 = _state.slice159 | _state.slice32;
			_state.slice131 = _state.slice32 ^ _state.slice131;
			_state.slice83 = _state.slice159 | _state.slice32;
			// slice178 = slice139 XOR (slice16 AND NOT slice61) is used twice: it is XORed with
			// slice1 into slice139, and then ORed with slice1 and XORed with slice162 for
			// slice156.
			_state.slice178 = _state.slice16&~_state.slice61;
			_state.slice178 = _state.slice139 ^ _state.slice178;
			_state.slice139 = _state.slice178 ^ _state.slice1;
			_state.slice184 = _state.slice139 ^ _state.slice184;
			_state.slice68 = _state.slice184 ^ _state.slice68;
			_state.slice50 = _state.slice68 ^ _state.slice50;
			// slice50 and slice9 are paired in all two-input forms and kept for the final slice26
			// group. For slice50=1 and slice9=0: slice68=1, slice184=0, slice139=1, slice181=0,
			// slice186=0, slice180=1 and slice66=1.
			_state.slice68 = _state.slice9 | _state.slice50;
			_state.slice184 = _state.slice50 & _state.slice9;
			_state.slice139 = _state.slice50 ^ _state.slice9;
			_state.slice181 = _state.slice9&~_state.slice50;
			_state.slice186 = _state.slice9&~_state.slice181;
			_state.slice180 = _state.slice50&~_state.slice9;
			_state.slice66 = _state.slice9 | _state.slice180;
			_state.slice178 = _state.slice1 | _state.slice178;
			_state.slice178 = _state.slice162 ^ _state.slice178;
			_state.slice156 = _state.slice178 ^ _state.slice156;
			_state.slice72 = _state.slice156 ^ _state.slice72;
			// slice54 masked many slice38 terms above, and it receives its update only now, so all
			// those masks used the incoming slice54.
			_state.slice54 = _state.slice72 ^ _state.slice54;
			// slice71 = (slice5 XOR (slice56 OR slice71)) AND NOT slice36 is held until the
			// slice115 chain sums it with slice114.
			_state.slice71 = _state.slice56 | _state.slice71;
			_state.slice71 = _state.slice5 ^ _state.slice71;
			_state.slice71 = _state.slice71&~_state.slice36;
			// slice111 is ORed with slice56 and combined with slice163, slice108 and slice99 into
			// slice117. slice117 was read earlier by the slice0 and slice114 chains, so those used
			// the incoming word.
			_state.slice111 = _state.slice56 | _state.slice111;
			_state.slice163 = _state.slice111 ^ _state.slice163;
			_state.slice163 = _state.slice108 | _state.slice163;
			_state.slice163 = _state.slice99 ^ _state.slice163;
			_state.slice117 = _state.slice163 ^ _state.slice117;
			// This group combines the new slice117 with slice134, slice13, slice161, slice41 and
			// slice112. slice56 and slice5 both become slice163 AND NOT slice161 and are then used
			// separately.
			_state.slice163 = _state.slice117&~_state.slice134;
			_state.slice99 = _state.slice163&~_state.slice13;
			_state.slice99 = _state.slice117 ^ _state.slice99;
			_state.slice111 = _state.slice161 | _state.slice99;
			_state.slice111 = _state.slice117 ^ _state.slice111;
			_state.slice111 = _state.slice41 | _state.slice111;
			_state.slice56 = _state.slice163&~_state.slice161;
			_state.slice5 = _state.slice163&~_state.slice161;
			// slice158 = slice6 XOR (slice117 AND NOT slice158) reads the incoming slice158 and
			// slice6, and then slice6 becomes slice129 AND slice158. slice129 here is the value
			// updated in the slice38 stage.
			_state.slice158 = _state.slice117&~_state.slice158;
			_state.slice158 = _state.slice6 ^ _state.slice158;
			_state.slice6 = _state.slice129 & _state.slice158;
			_state.slice72 = _state.slice117 | _state.slice67;
			_state.slice72 = _state.slice72&~_state.slice129;
			_state.slice72 = _state.slice158 ^ _state.slice72;
			// slice158 is reused as slice134 AND NOT slice117, which is 1 for slice134=1 and
			// slice117=0. slice156 = slice158 AND NOT slice13 then splits into slice178 (AND NOT
			// slice161) and an OR with slice161.
			_state.slice158 = _state.slice134&~_state.slice117;
			_state.slice156 = _state.slice158&~_state.slice13;
			_state.slice178 = _state.slice156&~_state.slice161;
			_state.slice156 = _state.slice161 | _state.slice156;
			_state.slice130 = _state.slice117 | _state.slice130;
			_state.slice130 = _state.slice64 ^ _state.slice130;
			_state.slice6 = _state.slice130 ^ _state.slice6;
			// slice130 = slice134 OR slice117 seeds several copies cleared where slice13 is set:
			// slice52 (assigned twice), slice147 and slice2 each equal slice130 AND NOT slice13
			// when assigned, and each is then combined differently.
			_state.slice130 = _state.slice134 | _state.slice117;
			_state.slice162 = _state.slice13 | _state.slice130;
			_state.slice127 = _state.slice161 | _state.slice130;
			_state.slice127 = _state.slice130 ^ _state.slice127;
			_state.slice52 = _state.slice130&~_state.slice13;
			_state.slice52 = _state.slice134 ^ _state.slice52;
			_state.slice5 = _state.slice52 ^ _state.slice5;
			_state.slice5 = _state.slice41 | _state.slice5;
			_state.slice52 = _state.slice130&~_state.slice13;
			_state.slice147 = _state.slice130&~_state.slice13;
			_state.slice94 = _state.slice130&~_state.slice117;
			_state.slice166 = _state.slice13 | _state.slice94;
			_state.slice166 = _state.slice163 ^ _state.slice166;
			_state.slice2 = _state.slice130&~_state.slice13;
			_state.slice2 = _state.slice161 | _state.slice2;
			// slice168 = slice129 AND NOT (slice117 AND slice168) keeps slice129 wherever slice117
			// or the incoming slice168 is 0.
			_state.slice168 = _state.slice117 & _state.slice168;
			_state.slice168 = _state.slice129&~_state.slice168;
			// slice57 = slice134 AND slice117 feeds slice185, slice48 and slice96. slice185
			// becomes slice41 OR (slice117 XOR (slice161 AND (slice117 XOR (slice57 AND NOT
			// slice13)))).
			_state.slice57 = _state.slice134 & _state.slice117;
			_state.slice185 = _state.slice57&~_state.slice13;
			_state.slice185 = _state.slice117 ^ _state.slice185;
			_state.slice48 = _state.slice161 | _state.slice185;
			_state.slice185 = _state.slice185 & _state.slice161;
			_state.slice185 = _state.slice117 ^ _state.slice185;
			_state.slice185 = _state.slice41 | _state.slice185;
			_state.slice96 = _state.slice117&~_state.slice57;
			_state.slice137 = _state.slice13 | _state.slice96;
			_state.slice137 = _state.slice130 ^ _state.slice137;
			_state.slice156 = _state.slice137 ^ _state.slice156;
			_state.slice111 = _state.slice156 ^ _state.slice111;
			_state.slice147 = _state.slice96 ^ _state.slice147;
			// slice73 still holds slice161 OR slice134 from the first slice42 group. Here it takes
			// in slice147, is cleared where slice41 is set, is XORed with slice127, and becomes
			// slice112 AND NOT the result.
			_state.slice73 = _state.slice147 ^ _state.slice73;
			_state.slice73 = _state.slice73&~_state.slice41;
			_state.slice73 = _state.slice127 ^ _state.slice73;
			_state.slice73 = _state.slice112&~_state.slice73;
			_state.slice178 = _state.slice57 ^ _state.slice178;
			_state.slice127 = _state.slice57&~_state.slice13;
			_state.slice127 = _state.slice158 ^ _state.slice127;
			_state.slice158 = _state.slice13 | _state.slice117;
			_state.slice158 = _state.slice130 ^ _state.slice158;
			_state.slice158 = _state.slice161&~_state.slice158;
			_state.slice158 = _state.slice117 ^ _state.slice158;
			_state.slice158 = _state.slice158&~_state.slice41;
			// slice22 is cleared wherever slice117 is set and waits for the slice119 chain.
			_state.slice22 = _state.slice22&~_state.slice117;
			// slice74 goes through slice98, slice129, slice176, slice161 and slice6 into slice42,
			// which is updated here for the second time. The final slice26 group reads this newer
			// slice42.
			_state.slice74 = _state.slice117 & _state.slice74;
			_state.slice74 = _state.slice98 ^ _state.slice74;
			_state.slice74 = _state.slice129 & _state.slice74;
			_state.slice74 = _state.slice176 ^ _state.slice74;
			_state.slice74 = _state.slice161 | _state.slice74;
			_state.slice74 = _state.slice6 ^ _state.slice74;
			_state.slice42 = _state.slice74 ^ _state.slice42;
			// slice74 is reused at once as slice124 OR (slice50 XOR (slice42 AND NOT slice186)),
			// where slice186 reduces to slice9 AND slice50. The very last step finishes it.
			_state.slice74 = _state.slice42&~_state.slice186;
			_state.slice74 = _state.slice50 ^ _state.slice74;
			_state.slice74 = _state.slice124 | _state.slice74;
			// slice6 = slice42 AND NOT slice180 is held until the final steps, where slice177 is
			// XORed into it just before it completes slice74.
			_state.slice6 = _state.slice42&~_state.slice180;
			// slice176 = slice134 XOR slice117 drives the updates of slice98, slice48, slice185,
			// slice162, slice2 and slice5, which end in slice73 and then slice19.
			_state.slice176 = _state.slice134 ^ _state.slice117;
			_state.slice98 = _state.slice176&~_state.slice13;
			_state.slice98 = _state.slice57 ^ _state.slice98;
			_state.slice48 = _state.slice98 ^ _state.slice48;
			_state.slice185 = _state.slice48 ^ _state.slice185;
			_state.slice162 = _state.slice176 ^ _state.slice162;
			_state.slice2 = _state.slice162 ^ _state.slice2;
			_state.slice5 = _state.slice2 ^ _state.slice5;
			_state.slice73 = _state.slice5 ^ _state.slice73;
			_state.slice19 = _state.slice73 ^ _state.slice19;
			// slice19 is paired with the slice187 and slice14 products made earlier. For example,
			// slice73 = slice187 XOR (slice19 AND slice187) equals slice187 AND NOT slice19.
			_state.slice73 = _state.slice19 & _state.slice187;
			_state.slice73 = _state.slice187 ^ _state.slice73;
			_state.slice5 = _state.slice78 ^ _state.slice19;
			_state.slice2 = _state.slice19 & _state.slice187;
			_state.slice2 = _state.slice14 ^ _state.slice2;
			_state.slice162 = _state.slice19 & _state.slice141;
			_state.slice48 = _state.slice19&~_state.slice187;
			_state.slice48 = _state.slice187 ^ _state.slice48;
			_state.slice98 = _state.slice19 & _state.slice14;
			_state.slice98 = _state.slice141 ^ _state.slice98;
			_state.slice57 = _state.slice19 & _state.slice182;
			_state.slice57 = _state.slice15 ^ _state.slice57;
			_state.slice15 = _state.slice19 & _state.slice15;
			_state.slice15 = _state.slice104 ^ _state.slice15;
			_state.slice130 = _state.slice19&~_state.slice27;
			_state.slice130 = _state.slice141 ^ _state.slice130;
			_state.slice147 = _state.slice19&~_state.slice187;
			_state.slice147 = _state.slice14 ^ _state.slice147;
			_state.slice96 = _state.slice19&~_state.slice187;
			_state.slice96 = _state.slice182 ^ _state.slice96;
			_state.slice156 = _state.slice19 & _state.slice27;
			_state.slice156 = _state.slice27 ^ _state.slice156;
			_state.slice137 = _state.slice19&~_state.slice78;
			_state.slice137 = _state.slice104 ^ _state.slice137;
			_state.slice104 = _state.slice19 & _state.slice187;
			_state.slice104 = _state.slice182 ^ _state.slice104;
			// slice182 combines slice176 and slice163 into slice56, which is cleared where slice41
			// is set and becomes slice112 AND NOT the result. slice182 is then rebuilt for
			// slice105.
			_state.slice182 = _state.slice176&~_state.slice13;
			_state.slice182 = _state.slice163 ^ _state.slice182;
			_state.slice56 = _state.slice182 ^ _state.slice56;
			_state.slice56 = _state.slice56&~_state.slice41;
			_state.slice56 = _state.slice112&~_state.slice56;
			_state.slice182 = _state.slice161 | _state.slice176;
			_state.slice182 = _state.slice99 ^ _state.slice182;
			_state.slice182 = _state.slice182&~_state.slice41;
			_state.slice182 = _state.slice178 ^ _state.slice182;
			_state.slice182 = _state.slice112 & _state.slice182;
			_state.slice182 = _state.slice111 ^ _state.slice182;
			_state.slice105 = _state.slice182 ^ _state.slice105;
			// slice52 takes in slice176, slice161 and slice166 and is summed with slice158 and
			// slice56 into slice36. slice36 served as an OR mask in the slice44 group, so those
			// masks used its incoming value.
			_state.slice52 = _state.slice176 ^ _state.slice52;
			_state.slice52 = _state.slice161 | _state.slice52;
			_state.slice52 = _state.slice166 ^ _state.slice52;
			_state.slice158 = _state.slice52 ^ _state.slice158;
			_state.slice56 = _state.slice158 ^ _state.slice56;
			_state.slice36 = _state.slice56 ^ _state.slice36;
			// slice172 is cleared wherever slice117 is set. slice93 keeps only the bits where
			// slice117, slice129 and its incoming value are all 1.
			_state.slice172 = _state.slice172&~_state.slice117;
			_state.slice93 = _state.slice117 & _state.slice93;
			_state.slice93 = _state.slice129 & _state.slice93;
			// slice119 becomes slice161 OR (slice22 XOR (slice129 AND (slice177 XOR (slice117 AND
			// NOT slice119)))) and is later summed with slice171 into slice17.
			_state.slice119 = _state.slice117&~_state.slice119;
			_state.slice119 = _state.slice177 ^ _state.slice119;
			_state.slice119 = _state.slice129 & _state.slice119;
			_state.slice119 = _state.slice22 ^ _state.slice119;
			_state.slice119 = _state.slice161 | _state.slice119;
			// slice173 has the same shape with slice97 and slice172, takes in slice72, and goes
			// into slice38, so slice38 is updated only after every slice38-gated term above has
			// been computed.
			_state.slice173 = _state.slice117 & _state.slice173;
			_state.slice173 = _state.slice97 ^ _state.slice173;
			_state.slice173 = _state.slice129 & _state.slice173;
			_state.slice173 = _state.slice172 ^ _state.slice173;
			_state.slice173 = _state.slice161 | _state.slice173;
			_state.slice173 = _state.slice72 ^ _state.slice173;
			_state.slice38 = _state.slice173 ^ _state.slice38;
			// slice173 is reused as slice41 OR (slice127 XOR (slice161 OR slice117)), combined
			// with slice60 and gated by slice112 to reach slice76. slice174 reads the incoming
			// slice60 before slice60 is rebuilt from slice13 and slice117.
			_state.slice173 = _state.slice161 | _state.slice117;
			_state.slice173 = _state.slice127 ^ _state.slice173;
			_state.slice173 = _state.slice41 | _state.slice173;
			_state.slice174 = _state.slice117&~_state.slice174;
			_state.slice174 = _state.slice60 ^ _state.slice174;
			_state.slice60 = _state.slice13 | _state.slice117;
			_state.slice60 = _state.slice161 | _state.slice60;
			_state.slice60 = _state.slice94 ^ _state.slice60;
			_state.slice173 = _state.slice60 ^ _state.slice173;
			_state.slice173 = _state.slice112&~_state.slice173;
			_state.slice173 = _state.slice185 ^ _state.slice173;
			_state.slice76 = _state.slice173 ^ _state.slice76;
			// slice76 and slice32 are paired with slice159 into many words for the slice17 stage.
			// slice173 = slice76 XOR (slice159 OR slice32 OR slice76) equals (slice159 OR slice32)
			// AND NOT slice76: it is 0 for slice76=1, and 1 for slice76=0 with slice32=1.
			_state.slice173 = _state.slice32 | _state.slice76;
			_state.slice185 = _state.slice159 | _state.slice173;
			_state.slice173 = _state.slice159 | _state.slice173;
			_state.slice173 = _state.slice76 ^ _state.slice173;
			_state.slice60 = _state.slice76 ^ _state.slice32;
			_state.slice94 = _state.slice159 | _state.slice60;
			_state.slice127 = _state.slice60&~_state.slice159;
			_state.slice72 = _state.slice60 ^ _state.slice159;
			// slice172 = slice32 AND NOT slice76 is XORed into slice183, so that copy of slice32
			// AND NOT slice159 now differs from slice81 and slice58.
			_state.slice172 = _state.slice32&~_state.slice76;
			_state.slice97 = _state.slice32&~_state.slice172;
			_state.slice97 = _state.slice159 | _state.slice97;
			_state.slice97 = _state.slice172 ^ _state.slice97;
			_state.slice183 = _state.slice172 ^ _state.slice183;
			_state.slice127 = _state.slice172 ^ _state.slice127;
			_state.slice22 = _state.slice76 & _state.slice32;
			_state.slice22 = _state.slice22 ^ _state.slice159;
			_state.slice177 = _state.slice76&~_state.slice32;
			_state.slice56 = _state.slice32 | _state.slice177;
			_state.slice94 = _state.slice56 ^ _state.slice94;
			_state.slice56 = _state.slice56&~_state.slice159;
			_state.slice56 = _state.slice76 ^ _state.slice56;
			_state.slice158 = _state.slice159 | _state.slice177;
			_state.slice158 = _state.slice60 ^ _state.slice158;
			_state.slice60 = _state.slice177&~_state.slice159;
			_state.slice58 = _state.slice177 ^ _state.slice58;
			// slice171 combines slice154, slice129 and slice174 and is summed with slice119 into
			// slice17. slice17 was read once near the start, when it was folded into slice145, so
			// that read used the incoming word.
			_state.slice171 = _state.slice117&~_state.slice171;
			_state.slice171 = _state.slice154 ^ _state.slice171;
			_state.slice171 = _state.slice129&~_state.slice171;
			_state.slice171 = _state.slice174 ^ _state.slice171;
			_state.slice119 = _state.slice171 ^ _state.slice119;
			_state.slice17 = _state.slice119 ^ _state.slice17;
			// The following steps use the new slice17 to select among the slice76, slice32 and
			// slice159 words and gate by slice86 with AND-NOT. slice131 and slice83 still hold
			// slice159 AND NOT slice32 and slice159 OR slice32 from the slice32 stage.
			_state.slice173 = _state.slice173&~_state.slice17;
			_state.slice173 = _state.slice72 ^ _state.slice173;
			_state.slice119 = _state.slice131 & _state.slice17;
			_state.slice119 = _state.slice83 ^ _state.slice119;
			_state.slice119 = _state.slice86&~_state.slice119;
			_state.slice56 = _state.slice17 | _state.slice56;
			_state.slice81 = _state.slice17&~_state.slice81;
			_state.slice81 = _state.slice94 ^ _state.slice81;
			_state.slice131 = _state.slice131 & _state.slice17;
			_state.slice131 = _state.slice185 ^ _state.slice131;
			_state.slice119 = _state.slice131 ^ _state.slice119;
			_state.slice131 = _state.slice172&~_state.slice17;
			_state.slice131 = _state.slice172 ^ _state.slice131;
			_state.slice131 = _state.slice86&~_state.slice131;
			_state.slice131 = _state.slice81 ^ _state.slice131;
			_state.slice158 = _state.slice17&~_state.slice158;
			_state.slice158 = _state.slice72 ^ _state.slice158;
			_state.slice83 = _state.slice17&~_state.slice83;
			_state.slice83 = _state.slice127 ^ _state.slice83;
			_state.slice83 = _state.slice86&~_state.slice83;
			_state.slice83 = _state.slice56 ^ _state.slice83;
			_state.slice172 = _state.slice17&~_state.slice172;
			_state.slice172 = _state.slice76 ^ _state.slice172;
			_state.slice172 = _state.slice86&~_state.slice172;
			_state.slice172 = _state.slice173 ^ _state.slice172;
			// slice97 is XORed with slice17 in place, so every bit where slice17 is 1 is inverted.
			_state.slice97 = _state.slice97 ^ _state.slice17;
			_state.slice173 = _state.slice17&~_state.slice22;
			_state.slice173 = _state.slice76 ^ _state.slice173;
			_state.slice173 = _state.slice173 & _state.slice86;
			_state.slice173 = _state.slice97 ^ _state.slice173;
			_state.slice22 = _state.slice17 | _state.slice22;
			_state.slice22 = _state.slice72 ^ _state.slice22;
			_state.slice22 = _state.slice86&~_state.slice22;
			_state.slice72 = _state.slice32 | _state.slice17;
			_state.slice58 = _state.slice58 & _state.slice17;
			_state.slice58 = _state.slice183 ^ _state.slice58;
			_state.slice58 = _state.slice86&~_state.slice58;
			_state.slice58 = _state.slice158 ^ _state.slice58;
			// slice158 and slice60 both end as slice17 AND NOT slice32; slice60 is later summed
			// with slice114 in the slice40 stage.
			_state.slice158 = _state.slice17&~_state.slice32;
			_state.slice60 = _state.slice60 & _state.slice17;
			_state.slice60 = _state.slice32 ^ _state.slice60;
			_state.slice22 = _state.slice60 ^ _state.slice22;
			_state.slice60 = _state.slice17&~_state.slice32;
			// slice93 is built from slice136, slice175 and its slice117/slice129 product, cleared
			// where slice161 is set, and summed with slice168 and slice44. slice44 is read here
			// before the slice115 stage rebuilds it from slice134 and slice100.
			_state.slice175 = _state.slice117 & _state.slice175;
			_state.slice175 = _state.slice136 ^ _state.slice175;
			_state.slice93 = _state.slice175 ^ _state.slice93;
			_state.slice93 = _state.slice93&~_state.slice161;
			_state.slice64 = _state.slice117&~_state.slice64;
			_state.slice64 = _state.slice167 ^ _state.slice64;
			_state.slice168 = _state.slice64 ^ _state.slice168;
			_state.slice93 = _state.slice168 ^ _state.slice93;
			_state.slice93 = _state.slice93 ^ _state.slice44;
			// slice122 is updated only here, so every slice122 mask and OR in the slice44 group,
			// and the XOR into slice140, used the incoming slice122. The new value feeds slice114,
			// slice71 and slice95 into slice115.
			_state.slice122 = _state.slice44&~_state.slice122;
			_state.slice122 = _state.slice102 ^ _state.slice122;
			_state.slice114 = _state.slice122 ^ _state.slice114;
			_state.slice71 = _state.slice114 ^ _state.slice71;
			_state.slice95 = _state.slice71 ^ _state.slice95;
			_state.slice115 = _state.slice95 ^ _state.slice115;
			// slice115 is paired with slice18, slice134 and slice63 and gated by slice89 and
			// slice112, in the same style as the slice18 stage. For slice18=1 and slice115=0,
			// slice95 starts as 1, slice114 as 0 and slice100 as 0.
			_state.slice95 = _state.slice18&~_state.slice115;
			_state.slice71 = _state.slice134 & _state.slice95;
			_state.slice114 = _state.slice115 & _state.slice18;
			_state.slice102 = _state.slice134 & _state.slice114;
			_state.slice102 = _state.slice95 ^ _state.slice102;
			_state.slice102 = _state.slice63 | _state.slice102;
			_state.slice95 = _state.slice18 | _state.slice115;
			_state.slice95 = _state.slice134&~_state.slice95;
			_state.slice95 = _state.slice95 & _state.slice63;
			_state.slice95 = _state.slice100 ^ _state.slice95;
			_state.slice100 = _state.slice115&~_state.slice18;
			_state.slice44 = _state.slice134 & _state.slice100;
			_state.slice44 = _state.slice100 ^ _state.slice44;
			_state.slice44 = _state.slice44 & _state.slice63;
			_state.slice71 = _state.slice100 ^ _state.slice71;
			_state.slice168 = _state.slice63 | _state.slice71;
			_state.slice71 = _state.slice71 & _state.slice63;
			// slice100 becomes slice89 AND NOT (slice142 XOR (slice63 AND (slice134 XOR (slice18
			// OR slice100)))). slice142 here is still the slice38-group word, read before slice142
			// is rebuilt just after.
			_state.slice100 = _state.slice18 | _state.slice100;
			_state.slice64 = _state.slice134 & _state.slice100;
			_state.slice64 = _state.slice114 ^ _state.slice64;
			_state.slice71 = _state.slice64 ^ _state.slice71;
			_state.slice100 = _state.slice100 ^ _state.slice134;
			_state.slice100 = _state.slice63 & _state.slice100;
			_state.slice100 = _state.slice142 ^ _state.slice100;
			_state.slice100 = _state.slice89&~_state.slice100;
			_state.slice142 = _state.slice115&~_state.slice63;
			_state.slice142 = _state.slice148 ^ _state.slice142;
			_state.slice142 = _state.slice89&~_state.slice142;
			_state.slice142 = _state.slice71 ^ _state.slice142;
			_state.slice142 = _state.slice142&~_state.slice112;
			// slice71 = slice115 XOR slice18 is summed into slice144, which still holds slice148
			// AND slice63 from the slice18 stage, and selected by slice89. slice95 and slice64 are
			// then rebuilt from slice134 AND NOT slice71.
			_state.slice71 = _state.slice115 ^ _state.slice18;
			_state.slice144 = _state.slice71 ^ _state.slice144;
			_state.slice144 = _state.slice89 & _state.slice144;
			_state.slice144 = _state.slice95 ^ _state.slice144;
			_state.slice95 = _state.slice134&~_state.slice71;
			_state.slice95 = _state.slice18 ^ _state.slice95;
			// slice148 and slice95 both get slice63 OR slice95 here; slice95 then moves on through
			// slice64, slice89, slice168 and slice112.
			_state.slice148 = _state.slice63 | _state.slice95;
			_state.slice95 = _state.slice63 | _state.slice95;
			_state.slice64 = _state.slice134&~_state.slice71;
			_state.slice64 = _state.slice115 ^ _state.slice64;
			_state.slice95 = _state.slice64 ^ _state.slice95;
			_state.slice95 = _state.slice89&~_state.slice95;
			_state.slice95 = _state.slice168 ^ _state.slice95;
			_state.slice95 = _state.slice95&~_state.slice112;
			_state.slice168 = _state.slice134&~_state.slice71;
			_state.slice168 = _state.slice63 | _state.slice168;
			_state.slice114 = _state.slice134&~_state.slice115;
			_state.slice114 = _state.slice71 ^ _state.slice114;
			_state.slice114 = _state.slice114 ^ _state.slice63;
			// slice138 takes in slice115 and drives slice102, slice0 and slice95 into slice30, and
			// then slice2 is cleared wherever the new slice30 is set. slice30 masked several
			// slice38 terms earlier, all with its incoming value.
			_state.slice138 = _state.slice115 ^ _state.slice138;
			_state.slice102 = _state.slice138 ^ _state.slice102;
			_state.slice0 = _state.slice102 ^ _state.slice0;
			_state.slice95 = _state.slice0 ^ _state.slice95;
			_state.slice30 = _state.slice95 ^ _state.slice30;
			_state.slice2 = _state.slice2&~_state.slice30;
			// slice95 is rebuilt as slice114 XOR (slice89 AND slice138) and, with slice142, goes
			// into slice40. slice40 gated slice188 and slice120 near the start, so those used its
			// incoming value.
			_state.slice95 = _state.slice89 & _state.slice138;
			_state.slice95 = _state.slice114 ^ _state.slice95;
			_state.slice142 = _state.slice95 ^ _state.slice142;
			_state.slice40 = _state.slice142 ^ _state.slice40;
			// slice40 is paired with slice17 and slice32 into many words. For slice40=1, slice17=0
			// and slice32=0: slice142=1, slice95=0, slice114=1, slice0=1 and slice167=1.
			_state.slice142 = _state.slice40 ^ _state.slice17;
			_state.slice95 = _state.slice32 | _state.slice40;
			_state.slice95 = _state.slice142 ^ _state.slice95;
			_state.slice114 = _state.slice40&~_state.slice17;
			// slice0, slice102 and slice183 each take slice114 AND NOT slice32 and then diverge:
			// slice102 takes in slice56 and slice183 takes in slice17.
			_state.slice0 = _state.slice114&~_state.slice32;
			_state.slice102 = _state.slice114&~_state.slice32;
			_state.slice167 = _state.slice17 | _state.slice114;
			_state.slice175 = _state.slice167&~_state.slice32;
			_state.slice136 = _state.slice167&~_state.slice32;
			_state.slice136 = _state.slice17 ^ _state.slice136;
			_state.slice60 = _state.slice114 ^ _state.slice60;
			_state.slice183 = _state.slice114&~_state.slice32;
			_state.slice183 = _state.slice17 ^ _state.slice183;
			_state.slice97 = _state.slice40 | _state.slice17;
			_state.slice72 = _state.slice97 ^ _state.slice72;
			_state.slice97 = _state.slice40&~_state.slice32;
			// slice56 = slice17 AND NOT slice40, and slice127 = slice17 AND NOT slice56, which
			// reduces to slice17 AND slice40. slice81, slice185 and slice167 then mix these with
			// slice32.
			_state.slice56 = _state.slice17&~_state.slice40;
			_state.slice102 = _state.slice56 ^ _state.slice102;
			_state.slice127 = _state.slice17&~_state.slice56;
			_state.slice175 = _state.slice127 ^ _state.slice175;
			_state.slice81 = _state.slice32 | _state.slice127;
			_state.slice81 = _state.slice56 ^ _state.slice81;
			_state.slice185 = _state.slice56&~_state.slice32;
			_state.slice185 = _state.slice167 ^ _state.slice185;
			_state.slice167 = _state.slice56 ^ _state.slice32;
			_state.slice94 = _state.slice40&~_state.slice32;
			_state.slice94 = _state.slice40 ^ _state.slice94;
			_state.slice171 = _state.slice40 & _state.slice17;
			_state.slice171 = _state.slice171&~_state.slice32;
			_state.slice171 = _state.slice127 ^ _state.slice171;
			// slice148 and slice168 take in slice138 and are merged, ORed with slice112, XORed
			// with slice144 and added into slice7. Where slice112 is 1, slice7 is flipped by NOT
			// slice144.
			_state.slice148 = _state.slice138 ^ _state.slice148;
			_state.slice148 = _state.slice89 & _state.slice148;
			_state.slice168 = _state.slice138 ^ _state.slice168;
			_state.slice148 = _state.slice168 ^ _state.slice148;
			_state.slice148 = _state.slice148 | _state.slice112;
			_state.slice148 = _state.slice144 ^ _state.slice148;
			_state.slice7 = _state.slice148 ^ _state.slice7;
			// slice148 is reused for slice71 XOR (slice134 AND slice115) and drives slice100 and
			// the chain that ends in slice26. slice44 here is the word masked by slice63 in the
			// slice115 stage.
			_state.slice148 = _state.slice134 & _state.slice115;
			_state.slice148 = _state.slice71 ^ _state.slice148;
			_state.slice71 = _state.slice63 & _state.slice148;
			_state.slice71 = _state.slice138 ^ _state.slice71;
			_state.slice100 = _state.slice71 ^ _state.slice100;
			_state.slice148 = _state.slice63&~_state.slice148;
			_state.slice148 = _state.slice64 ^ _state.slice148;
			_state.slice148 = _state.slice89 & _state.slice148;
			_state.slice148 = _state.slice44 ^ _state.slice148;
			_state.slice148 = _state.slice112 | _state.slice148;
			_state.slice148 = _state.slice100 ^ _state.slice148;
			_state.slice26 = _state.slice148 ^ _state.slice26;
			// slice26 gated every term of the first slice42 group with its incoming value; its
			// update here feeds the final pairings with slice9, slice50, slice42 and slice124. For
			// slice26=1, slice9=0 and slice42=1, slice148 = slice42 AND NOT (slice9 XOR (slice26
			// AND slice9)) = 1.
			_state.slice148 = _state.slice26 & _state.slice9;
			_state.slice148 = _state.slice9 ^ _state.slice148;
			_state.slice148 = _state.slice42&~_state.slice148;
			_state.slice100 = _state.slice26 & _state.slice180;
			_state.slice100 = _state.slice9 ^ _state.slice100;
			// slice44 and slice100 receive the same value, slice42 AND NOT (slice9 XOR (slice26
			// AND slice180)).
			_state.slice44 = _state.slice42&~_state.slice100;
			_state.slice100 = _state.slice42&~_state.slice100;
			_state.slice64 = _state.slice9 ^ _state.slice26;
			_state.slice64 = _state.slice42&~_state.slice64;
			_state.slice71 = _state.slice26 & _state.slice139;
			_state.slice71 = _state.slice139 ^ _state.slice71;
			_state.slice138 = _state.slice42&~_state.slice26;
			_state.slice144 = _state.slice26 & _state.slice9;
			_state.slice144 = _state.slice186 ^ _state.slice144;
			_state.slice144 = _state.slice42&~_state.slice144;
			// slice168 = slice181 XOR (slice26 AND NOT slice180) completes slice138 and slice148.
			// slice148 is then cleared where slice124 is set, using the slice124 updated in the
			// slice55 stage.
			_state.slice168 = _state.slice26&~_state.slice180;
			_state.slice168 = _state.slice181 ^ _state.slice168;
			_state.slice138 = _state.slice168 ^ _state.slice138;
			_state.slice148 = _state.slice168 ^ _state.slice148;
			_state.slice148 = _state.slice148&~_state.slice124;
			_state.slice168 = _state.slice26&~_state.slice9;
			_state.slice168 = _state.slice181 ^ _state.slice168;
			_state.slice168 = _state.slice42 & _state.slice168;
			_state.slice127 = _state.slice26 & _state.slice181;
			_state.slice127 = _state.slice181 ^ _state.slice127;
			_state.slice174 = _state.slice26&~_state.slice181;
			_state.slice174 = _state.slice50 ^ _state.slice174;
			_state.slice64 = _state.slice174 ^ _state.slice64;
			_state.slice64 = _state.slice64&~_state.slice124;
			// slice68 still holds slice9 OR slice50. It becomes slice26 AND NOT that value, is
			// cleared where slice42 is set, is set to 1 where slice124 is set, and is XORed with
			// slice138.
			_state.slice68 = _state.slice26&~_state.slice68;
			_state.slice68 = _state.slice68&~_state.slice42;
			_state.slice68 = _state.slice124 | _state.slice68;
			_state.slice68 = _state.slice138 ^ _state.slice68;
			_state.slice138 = _state.slice26 & _state.slice50;
			_state.slice138 = _state.slice186 ^ _state.slice138;
			_state.slice138 = _state.slice42&~_state.slice138;
			// slice174, like slice148, slice64 and slice68 before it, gets its last value in this
			// group and is left in the state with that value when the method returns.
			_state.slice174 = _state.slice26 & _state.slice9;
			_state.slice174 = _state.slice42&~_state.slice174;
			_state.slice174 = _state.slice71 ^ _state.slice174;
			_state.slice174 = _state.slice174&~_state.slice124;
			// The last steps compute slice177 = slice9 XOR (slice26 AND NOT slice181), fold it
			// into slice6, and fold slice6 into slice74, which completes the word started after
			// the second slice42 update. For slice26=1, slice181=0 and slice9=1, slice177 is 0, so
			// slice6 passes through unchanged.
			_state.slice177 = _state.slice26&~_state.slice181;
			_state.slice177 = _state.slice9 ^ _state.slice177;
			_state.slice6 = _state.slice177 ^ _state.slice6;
			_state.slice74 = _state.slice6 ^ _state.slice74;
		

	}

}
