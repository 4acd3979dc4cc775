/*
 * Applies one fixed Boolean circuit to the words held in a shared CipherState: process rewrites
 * dozens of its slice fields through a straight-line chain of AND, AND-NOT, OR, XOR and NOT steps,
 * with no loops, branches or calls. Java's bitwise operators act on each bit position separately,
 * so every bit lane of the words goes through the same circuit independently of the others. Many
 * fields are first read as inputs, then reused as scratch temporaries, and finally given a result
 * folded in with XOR. What a field holds therefore depends on where in the sequence it is read.
 * The transform keeps no state of its own beyond the reference passed to its constructor.
 */
package net.lorrivel;

/**
 * Implements BlockTransform by mutating the CipherState it was built with, so two transforms built
 * on the same state object read and change the same words.
 */
final class BitslicedTransform implements BlockTransform
{
	/**
	 * The word store that process reads and writes. It is never checked for null, so a null here
	 * makes the first statement of process throw NullPointerException.
	 */
	private CipherState state;

	/**
	 * The parameter has the same name as the field, and this.state tells them apart; the
	 * annotation only silences the warning about that hiding.
	 */
	@SuppressWarnings("hiding")
	BitslicedTransform(CipherState state)
	{
		// The reference itself is kept, not a copy, so changes made by process are seen by every
		// other holder of this CipherState object, and their changes are seen here.
		this.state = state;
	}

	/**
	 * Each call runs the whole circuit once. Two calls in a row do not give the same result as
	 * one, because many results are XORed into fields that also feed the circuit, so the second
	 * pass starts from the first pass's outputs.
	 */
	@Override
	public final void process(byte[] in, byte[] out) 
	{

		// updates the state's bit-slice words in place; the byte arguments are not read

		state.slice6 = state.slice26 & state.slice66;
		// slice6 ends this block as (((slice26 AND slice66) XOR slice139) OR slice42) AND NOT
		// slice124. Trace one lane with slice26=1, slice66=1, slice139=0, slice42=0, slice124=0:
		// the four steps give 1, 1, 1, 1.
		state.slice6 = state.slice139 ^ state.slice6;
		state.slice6 = state.slice6 | state.slice42;
		state.slice6 = state.slice6 & ~state.slice124;

		// slice26 is read throughout this method but never assigned in it, so every use sees the
		// value it held on entry. slice9, slice21, slice30, slice33, slice38, slice93, slice121,
		// slice123, slice140 and slice187 are likewise only read here.
		state.slice177 = state.slice26 & ~state.slice9;
		state.slice177 = state.slice50 ^ state.slice177;
		// The form X = term ^ X folds a computed term into a field's prior content. slice144 keeps
		// its old bits, flipped only in lanes where slice177 (slice50 XOR (slice26 AND NOT
		// slice9)) is 1.
		state.slice144 = state.slice177 ^ state.slice144;
		state.slice6 = state.slice144 ^ state.slice6;
		// This reads slice181's entry value before overwriting it. With slice26=1 and old
		// slice181=0, the lane becomes 1 before the XOR with slice184. Moving this after any other
		// write to slice181 would change the result.
		state.slice181 = state.slice26 & ~state.slice181;
		state.slice181 = state.slice184 ^ state.slice181;
		state.slice138 = state.slice181 ^ state.slice138;
		state.slice174 = state.slice138 ^ state.slice174;
		// slice26 AND NOT slice9 is computed again here because slice177, which held it, was
		// overwritten at once by the XOR with slice50.
		state.slice138 = state.slice26 & ~state.slice9;
		state.slice138 = state.slice66 ^ state.slice138;
		state.slice100 = state.slice138 ^ state.slice100;
		state.slice148 = state.slice100 ^ state.slice148;
		state.slice100 = state.slice26 & ~state.slice50;
		state.slice44 = state.slice100 ^ state.slice44;
		state.slice64 = state.slice44 ^ state.slice64;
		// slice139 is narrowed to slice26 AND its entry value, XORed with slice180 and folded into
		// slice168. It is then reused as a temporary masked by slice42.
		state.slice139 = state.slice26 & state.slice139;
		state.slice139 = state.slice180 ^ state.slice139;
		state.slice168 = state.slice139 ^ state.slice168;
		state.slice139 = state.slice42 & state.slice139;
		state.slice139 = state.slice71 ^ state.slice139;
		// This reads slice186's entry value. The chain is: XOR slice26, then slice42 AND NOT that,
		// XOR slice127, OR slice124, XOR slice168. slice168 is already the value updated in the
		// block above.
		state.slice186 = state.slice186 ^ state.slice26;
		state.slice186 = state.slice42 & ~state.slice186;
		state.slice186 = state.slice127 ^ state.slice186;
		state.slice186 = state.slice124 | state.slice186;
		state.slice186 = state.slice168 ^ state.slice186;
		// An XOR chain. Each intermediate is its own entry value XOR the previous one, so slice8
		// ends as the XOR of the entry values of slice122, slice128, slice101, slice82 and slice8,
		// while slice128, slice101 and slice82 keep the partial sums.
		state.slice128 = state.slice122 ^ state.slice128;
		state.slice101 = state.slice128 ^ state.slice101;
		state.slice82 = state.slice101 ^ state.slice82;
		state.slice8 = state.slice82 ^ state.slice8;
		// From here slice8 holds its new value. slice82, slice101 and slice128 become scratch
		// words and lose their partial XOR sums as soon as they are reassigned.
		state.slice82 = state.slice4 | state.slice8;
		state.slice101 = state.slice37 | state.slice82;
		state.slice128 = state.slice82 & ~state.slice4;
		// slice82 ends as slice8 XOR ((slice4 OR slice8) AND NOT slice37). slice101 must take
		// slice37 OR the wider term first, before slice82 is narrowed.
		state.slice82 = state.slice82 & ~state.slice37;
		state.slice82 = state.slice8 ^ state.slice82;
		state.slice122 = state.slice8 & state.slice4;
		state.slice168 = state.slice37 | state.slice122;
		state.slice168 = state.slice128 ^ state.slice168;
		state.slice165 = state.slice168 ^ state.slice165;
		// (slice37 OR slice122) XOR slice122 equals slice37 AND NOT slice122 per lane. With 37=1
		// and 122=0 this gives 1 XOR 0 = 1; with 37=1 and 122=1 it gives 1 XOR 1 = 0.
		state.slice128 = state.slice37 | state.slice122;
		state.slice128 = state.slice122 ^ state.slice128;
		state.slice127 = state.slice122 & ~state.slice37;
		state.slice71 = state.slice37 | state.slice122;
		state.slice71 = state.slice29 & state.slice71;
		// (slice122 AND NOT slice37) XOR slice122 reduces to slice122 AND slice37, and slice180
		// then takes slice29 AND NOT that product.
		state.slice180 = state.slice122 & ~state.slice37;
		state.slice180 = state.slice122 ^ state.slice180;
		state.slice180 = state.slice29 & ~state.slice180;
		// slice122 is reassigned here, so the slice8 AND slice4 term it held is gone. Later reads
		// see slice154 AND NOT slice8, where slice154 still has its entry value.
		state.slice122 = state.slice154 & ~state.slice8;
		state.slice49 = state.slice122 ^ state.slice49;
		state.slice49 = state.slice121 | state.slice49;
		state.slice44 = state.slice33 & ~state.slice122;
		// (slice33 AND NOT slice122) XOR slice122 equals slice33 OR slice122. A lane with
		// slice33=0 and slice122=1 gives 0 XOR 1 = 1.
		state.slice44 = state.slice122 ^ state.slice44;
		state.slice44 = state.slice44 & ~state.slice121;
		state.slice100 = state.slice33 & ~state.slice122;
		state.slice100 = state.slice8 ^ state.slice100;
		state.slice49 = state.slice100 ^ state.slice49;
		// The term slice33 AND NOT slice122 is built a second time. The first copy was consumed
		// into slice49, and this copy is kept in slice100 for a later XOR with slice91.
		state.slice100 = state.slice33 & ~state.slice122;
		state.slice138 = state.slice8 | state.slice122;
		state.slice66 = state.slice138 & ~state.slice121;
		state.slice28 = state.slice138 ^ state.slice28;
		state.slice181 = state.slice138 ^ state.slice33;
		state.slice138 = state.slice33 & state.slice138;
		// slice138 becomes (slice33 AND (slice8 OR slice122)) XOR slice122. slice181 must take
		// slice138 XOR slice33 before this line changes slice138.
		state.slice138 = state.slice122 ^ state.slice138;
		state.slice184 = state.slice138 & ~state.slice121;
		state.slice144 = state.slice33 & ~state.slice8;
		state.slice177 = state.slice121 | state.slice144;
		state.slice177 = state.slice181 ^ state.slice177;
		state.slice177 = state.slice51 | state.slice177;
		// slice181 now holds slice8 XOR slice4, using the updated slice8. The slice52, slice166,
		// slice101 and slice128 terms below all read it, so it has to stay unchanged until they
		// are built.
		state.slice181 = state.slice8 ^ state.slice4;
		state.slice52 = state.slice181 & ~state.slice37;
		state.slice52 = state.slice8 ^ state.slice52;
		state.slice166 = state.slice29 & ~state.slice181;
		state.slice166 = state.slice82 ^ state.slice166;
		state.slice166 = state.slice84 & ~state.slice166;
		state.slice101 = state.slice181 ^ state.slice101;
		state.slice101 = state.slice29 & ~state.slice101;
		state.slice101 = state.slice52 ^ state.slice101;
		// slice52 is rebuilt because its previous value was consumed into slice101. This time the
		// masked term is XORed with slice4 instead of slice8.
		state.slice52 = state.slice181 & ~state.slice37;
		state.slice52 = state.slice4 ^ state.slice52;
		state.slice82 = state.slice29 & ~state.slice52;
		state.slice82 = state.slice8 ^ state.slice82;
		state.slice82 = state.slice84 & state.slice82;
		// slice165 was folded with slice168 a few steps up, and it is mixed in here as the last
		// XOR of slice82's term.
		state.slice82 = state.slice165 ^ state.slice82;
		state.slice52 = state.slice29 & ~state.slice52;
		state.slice52 = state.slice128 ^ state.slice52;
		state.slice52 = state.slice84 & ~state.slice52;
		state.slice128 = state.slice29 & ~state.slice181;
		state.slice128 = state.slice168 ^ state.slice128;
		state.slice128 = state.slice84 & state.slice128;
		state.slice128 = state.slice101 ^ state.slice128;
		// slice101 takes slice121 OR slice128 before slice128 is narrowed to slice128 AND
		// slice121. Swapping the two lines would make slice101 read the narrowed value.
		state.slice101 = state.slice121 | state.slice128;
		state.slice128 = state.slice128 & state.slice121;
		state.slice127 = state.slice181 ^ state.slice127;
		state.slice180 = state.slice127 ^ state.slice180;
		state.slice166 = state.slice180 ^ state.slice166;
		// This is the same order rule as for slice101: slice180 reads slice121 OR slice166 before
		// slice166 is reduced to slice121 AND slice166.
		state.slice180 = state.slice121 | state.slice166;
		state.slice180 = state.slice82 ^ state.slice180;
		state.slice108 = state.slice180 ^ state.slice108;
		// slice180 takes slice93 XOR the freshly updated slice108. It is not reassigned again
		// until after the slice158 term that reads it much further down.
		state.slice180 = state.slice93 ^ state.slice108;
		state.slice166 = state.slice121 & state.slice166;
		state.slice166 = state.slice82 ^ state.slice166;
		state.slice164 = state.slice166 ^ state.slice164;
		// This reads slice119's entry value. (slice164 AND old slice119) XOR slice131 is then
		// folded into slice41, and slice131 still has its entry value at this point.
		state.slice119 = state.slice164 & state.slice119;
		state.slice119 = state.slice131 ^ state.slice119;
		state.slice41 = state.slice119 ^ state.slice41;
		state.slice119 = state.slice164 ^ state.slice38;
		state.slice131 = state.slice38 & state.slice164;
		// This reads slice22's entry value before the overwrite. slice22 and slice173 then both
		// end as slice38 AND NOT slice164, and slice131 and slice58 both as slice38 AND slice164.
		state.slice22 = state.slice164 & ~state.slice22;
		state.slice22 = state.slice173 ^ state.slice22;
		state.slice84 = state.slice22 ^ state.slice84;
		state.slice22 = state.slice38 & ~state.slice164;
		state.slice173 = state.slice38 & ~state.slice164;
		// This reads slice58's entry value before it is replaced. slice31 absorbs slice172 XOR
		// (slice164 AND NOT old slice58).
		state.slice58 = state.slice164 & ~state.slice58;
		state.slice58 = state.slice172 ^ state.slice58;
		state.slice31 = state.slice58 ^ state.slice31;
		state.slice58 = state.slice38 & state.slice164;
		// slice83 becomes (its entry value AND NOT slice164) XOR slice172 XOR slice154. slice154
		// has not been reassigned yet here, so its entry value is used.
		state.slice83 = state.slice83 & ~state.slice164;
		state.slice83 = state.slice172 ^ state.slice83;
		state.slice83 = state.slice83 ^ state.slice154;
		state.slice71 = state.slice127 ^ state.slice71;
		state.slice52 = state.slice71 ^ state.slice52;
		state.slice101 = state.slice52 ^ state.slice101;
		// slice34 gets its XOR update from slice101, which at this point is slice52 XOR (slice121
		// OR the earlier slice128). The new slice34 then gates the updates of slice148, slice174
		// and slice64.
		state.slice34 = state.slice101 ^ state.slice34;
		state.slice148 = state.slice34 & state.slice148;
		state.slice148 = state.slice68 ^ state.slice148;
		state.slice161 = state.slice148 ^ state.slice161;
		state.slice174 = state.slice34 & state.slice174;
		state.slice174 = state.slice186 ^ state.slice174;
		state.slice25 = state.slice174 ^ state.slice25;
		state.slice64 = state.slice34 & ~state.slice64;
		state.slice64 = state.slice74 ^ state.slice64;
		state.slice47 = state.slice64 ^ state.slice47;
		// slice64, slice74, slice174 and slice186 all start out equal to slice47 AND slice31. Each
		// copy is altered in a different way further down, so they are separate values and cannot
		// be shared.
		state.slice64 = state.slice47 & state.slice31;
		state.slice74 = state.slice47 & state.slice31;
		state.slice174 = state.slice47 & state.slice31;
		state.slice186 = state.slice47 & state.slice31;
		state.slice139 = state.slice34 & ~state.slice139;
		// The slice6 value built at the top of the method is read for the last time here. slice6
		// is free to be reused as a temporary later.
		state.slice139 = state.slice6 ^ state.slice139;
		state.slice4 = state.slice139 ^ state.slice4;
		state.slice139 = state.slice84 | state.slice4;
		state.slice128 = state.slice52 ^ state.slice128;
		state.slice149 = state.slice128 ^ state.slice149;
		// slice149 acts as a lane selector from here on. For (slice114 AND slice149) XOR slice171,
		// a lane with slice149=0 gives just slice171, and a lane with slice149=1 gives slice114
		// XOR slice171.
		state.slice114 = state.slice114 & state.slice149;
		state.slice114 = state.slice171 ^ state.slice114;
		state.slice60 = state.slice60 & state.slice149;
		state.slice60 = state.slice97 ^ state.slice60;
		state.slice60 = state.slice60 & ~state.slice21;
		state.slice60 = state.slice114 ^ state.slice60;
		state.slice114 = state.slice149 & ~state.slice81;
		state.slice114 = state.slice175 ^ state.slice114;
		state.slice114 = state.slice114 | state.slice21;
		state.slice175 = state.slice149 & ~state.slice142;
		// slice0 is still at its entry value, both here and in the slice56 term below. It is
		// replaced only when slice0 XOR slice149 is stored a few blocks down.
		state.slice175 = state.slice0 ^ state.slice175;
		state.slice175 = state.slice175 | state.slice21;
		state.slice94 = state.slice149 & ~state.slice94;
		state.slice94 = state.slice142 ^ state.slice94;
		state.slice94 = state.slice21 & state.slice94;
		state.slice56 = state.slice56 & state.slice149;
		state.slice56 = state.slice40 ^ state.slice56;
		// slice171 still holds its entry value here, because the earlier write to slice114 only
		// read it. The new slice171 feeds both slice114 and slice94.
		state.slice171 = state.slice149 | state.slice171;
		state.slice171 = state.slice81 ^ state.slice171;
		state.slice114 = state.slice171 ^ state.slice114;
		state.slice94 = state.slice171 ^ state.slice94;
		// slice102 is folded with slice149 using its entry value, and the result is immediately
		// mixed into slice175.
		state.slice102 = state.slice102 ^ state.slice149;
		state.slice175 = state.slice102 ^ state.slice175;
		state.slice167 = state.slice149 & state.slice167;
		state.slice167 = state.slice97 ^ state.slice167;
		state.slice167 = state.slice167 | state.slice21;
		state.slice167 = state.slice56 ^ state.slice167;
		state.slice56 = state.slice0 & ~state.slice149;
		state.slice56 = state.slice21 | state.slice56;
		state.slice97 = state.slice149 & ~state.slice97;
		state.slice97 = state.slice95 ^ state.slice97;
		state.slice56 = state.slice97 ^ state.slice56;
		state.slice97 = state.slice149 & ~state.slice17;
		state.slice97 = state.slice72 ^ state.slice97;
		state.slice97 = state.slice97 & ~state.slice21;
		state.slice0 = state.slice0 ^ state.slice149;
		state.slice97 = state.slice0 ^ state.slice97;
		state.slice136 = state.slice149 & ~state.slice136;
		state.slice136 = state.slice158 ^ state.slice136;
		state.slice136 = state.slice21 | state.slice136;
		state.slice183 = state.slice149 & state.slice183;
		state.slice183 = state.slice185 ^ state.slice183;
		state.slice136 = state.slice183 ^ state.slice136;
		// slice183 and slice185 both start as slice33 AND NOT the updated slice8. slice185 is then
		// extended with slice122 and masked by slice121, while slice183 keeps the bare term.
		state.slice183 = state.slice33 & ~state.slice8;
		state.slice185 = state.slice33 & ~state.slice8;
		state.slice185 = state.slice122 ^ state.slice185;
		state.slice185 = state.slice185 & ~state.slice121;
		// Both slice158 terms read slice154's entry value, first as OR with slice8 and later as
		// AND with slice8.
		state.slice158 = state.slice154 | state.slice8;
		state.slice0 = state.slice33 & ~state.slice158;
		state.slice72 = state.slice33 & ~state.slice158;
		state.slice72 = state.slice122 ^ state.slice72;
		state.slice122 = state.slice33 & ~state.slice158;
		state.slice122 = state.slice158 ^ state.slice122;
		state.slice158 = state.slice154 & state.slice8;
		state.slice95 = state.slice8 & ~state.slice154;
		state.slice185 = state.slice95 ^ state.slice185;
		state.slice185 = state.slice51 | state.slice185;
		state.slice185 = state.slice49 ^ state.slice185;
		state.slice49 = state.slice33 & ~state.slice95;
		// (slice33 AND NOT slice95) XOR slice95 equals slice33 OR slice95.
		state.slice49 = state.slice95 ^ state.slice49;
		state.slice49 = state.slice121 & ~state.slice49;
		state.slice49 = state.slice144 ^ state.slice49;
		state.slice49 = state.slice51 | state.slice49;
		// slice95 is slice8 AND NOT slice154, so slice8 AND NOT slice95 reduces to slice8 AND
		// slice154. Take a lane with 8=1 and 154=0: slice95 is 1, so the result is 0.
		state.slice144 = state.slice8 & ~state.slice95;
		state.slice102 = state.slice121 | state.slice144;
		state.slice91 = state.slice144 ^ state.slice91;
		state.slice177 = state.slice91 ^ state.slice177;
		state.slice91 = state.slice33 & state.slice95;
		// (slice33 AND slice95) XOR slice95 equals slice95 AND NOT slice33.
		state.slice91 = state.slice95 ^ state.slice91;
		state.slice171 = state.slice91 & state.slice121;
		state.slice171 = state.slice144 ^ state.slice171;
		state.slice171 = state.slice51 | state.slice171;
		state.slice66 = state.slice91 ^ state.slice66;
		state.slice66 = state.slice51 | state.slice66;
		state.slice144 = state.slice121 | state.slice91;
		state.slice144 = state.slice138 ^ state.slice144;
		state.slice171 = state.slice144 ^ state.slice171;
		state.slice102 = state.slice91 ^ state.slice102;
		state.slice102 = state.slice102 & ~state.slice51;
		// slice91 = slice154 XOR slice8 uses slice154's entry value. This term is read again much
		// later, in the slice0, slice183, slice44 and slice166 updates and in the final write to
		// slice91.
		state.slice91 = state.slice154 ^ state.slice8;
		state.slice100 = state.slice91 ^ state.slice100;
		state.slice100 = state.slice100 & ~state.slice121;
		state.slice100 = state.slice122 ^ state.slice100;
		state.slice102 = state.slice100 ^ state.slice102;
		state.slice102 = state.slice123 & ~state.slice102;
		state.slice102 = state.slice171 ^ state.slice102;
		// slice135 is updated here. The stretch below combines slice3, the new slice135, slice26
		// and slice34, with slice105 OR-ed or AND-NOT-ed in as the last mask on several terms.
		state.slice135 = state.slice102 ^ state.slice135;
		state.slice102 = state.slice26 & state.slice135;
		state.slice102 = state.slice102 & ~state.slice34;
		state.slice102 = state.slice105 | state.slice102;
		state.slice171 = state.slice3 ^ state.slice135;
		state.slice100 = state.slice26 & state.slice171;
		state.slice122 = state.slice171 ^ state.slice26;
		state.slice144 = state.slice3 & ~state.slice135;
		state.slice138 = state.slice26 & state.slice144;
		state.slice138 = state.slice3 ^ state.slice138;
		// slice138 is (slice26 AND slice3 AND NOT slice135) XOR slice3, built from slice144 =
		// slice3 AND NOT slice135.
		state.slice81 = state.slice138 | state.slice34;
		state.slice81 = state.slice3 ^ state.slice81;
		state.slice81 = state.slice105 | state.slice81;
		state.slice142 = state.slice26 & state.slice144;
		state.slice128 = state.slice34 & ~state.slice142;
		state.slice128 = state.slice3 ^ state.slice128;
		state.slice52 = state.slice34 & ~state.slice142;
		state.slice52 = state.slice171 ^ state.slice52;
		state.slice142 = state.slice34 & state.slice142;
		state.slice142 = state.slice26 ^ state.slice142;
		state.slice142 = state.slice142 & ~state.slice105;
		state.slice142 = state.slice52 ^ state.slice142;
		state.slice52 = state.slice26 & ~state.slice144;
		state.slice52 = state.slice135 ^ state.slice52;
		state.slice6 = state.slice26 & ~state.slice135;
		// (slice26 AND NOT slice135) XOR slice135 equals slice26 OR slice135. slice6's earlier
		// value was consumed by the slice139 update before this reassignment.
		state.slice6 = state.slice135 ^ state.slice6;
		state.slice148 = state.slice6 & ~state.slice34;
		state.slice148 = state.slice26 ^ state.slice148;
		state.slice148 = state.slice105 | state.slice148;
		state.slice6 = state.slice6 & ~state.slice34;
		state.slice175 = state.slice135 & ~state.slice175;
		state.slice175 = state.slice94 ^ state.slice175;
		// slice37 is updated with (slice135 AND NOT slice175) XOR slice94. From here on every read
		// of slice37 sees the new value.
		state.slice37 = state.slice175 ^ state.slice37;
		state.slice175 = state.slice25 ^ state.slice37;
		// slice94 is slice25 AND slice37, so slice68 = slice37 AND NOT slice94 equals slice37 AND
		// NOT slice25, the same value slice101 gets next. slice127 and slice172 both reduce to
		// slice25 AND NOT slice37.
		state.slice94 = state.slice25 & state.slice37;
		state.slice68 = state.slice37 & ~state.slice94;
		state.slice101 = state.slice37 & ~state.slice25;
		state.slice71 = state.slice25 | state.slice37;
		state.slice127 = state.slice71 & ~state.slice37;
		state.slice172 = state.slice25 & ~state.slice37;
		state.slice167 = state.slice135 & ~state.slice167;
		state.slice167 = state.slice114 ^ state.slice167;
		state.slice89 = state.slice167 ^ state.slice89;
		// slice167 is reused as a temporary right after it is folded into slice89. Here it holds
		// slice26 AND slice135 AND slice3, XOR slice144, masked by slice34.
		state.slice167 = state.slice135 & state.slice3;
		state.slice167 = state.slice26 & state.slice167;
		state.slice167 = state.slice144 ^ state.slice167;
		state.slice167 = state.slice34 & state.slice167;
		state.slice114 = state.slice3 | state.slice135;
		state.slice166 = state.slice26 & ~state.slice114;
		state.slice166 = state.slice144 ^ state.slice166;
		state.slice166 = state.slice166 & ~state.slice34;
		// slice114 is slice3 OR slice135, so slice144 becomes (slice3 OR slice135) XOR slice26.
		// This reassigns the earlier slice3 AND NOT slice135 term only after slice166 has used it.
		state.slice144 = state.slice114 ^ state.slice26;
		state.slice167 = state.slice144 ^ state.slice167;
		state.slice81 = state.slice167 ^ state.slice81;
		state.slice100 = state.slice114 ^ state.slice100;
		state.slice100 = state.slice100 | state.slice34;
		state.slice100 = state.slice138 ^ state.slice100;
		state.slice60 = state.slice135 & ~state.slice60;
		state.slice60 = state.slice136 ^ state.slice60;
		state.slice67 = state.slice60 ^ state.slice67;
		state.slice60 = state.slice26 & ~state.slice135;
		state.slice60 = state.slice34 & ~state.slice60;
		state.slice136 = state.slice26 & state.slice135;
		state.slice136 = state.slice171 ^ state.slice136;
		state.slice136 = state.slice136 | state.slice34;
		state.slice136 = state.slice3 ^ state.slice136;
		state.slice136 = state.slice136 & ~state.slice105;
		state.slice136 = state.slice100 ^ state.slice136;
		state.slice136 = state.slice21 & ~state.slice136;
		state.slice136 = state.slice81 ^ state.slice136;
		// slice134 receives its update here. The new value is later used as a mask in the slice13
		// and slice112 stretch.
		state.slice134 = state.slice136 ^ state.slice134;
		state.slice97 = state.slice135 & ~state.slice97;
		state.slice97 = state.slice56 ^ state.slice97;
		state.slice1 = state.slice97 ^ state.slice1;
		state.slice97 = state.slice135 & ~state.slice3;
		// slice97 is slice135 AND NOT slice3, so slice135 AND NOT slice97 equals slice135 AND
		// slice3.
		state.slice56 = state.slice135 & ~state.slice97;
		state.slice56 = state.slice34 & ~state.slice56;
		state.slice56 = state.slice105 | state.slice56;
		state.slice56 = state.slice128 ^ state.slice56;
		state.slice56 = state.slice21 & ~state.slice56;
		state.slice6 = state.slice97 ^ state.slice6;
		state.slice6 = state.slice105 | state.slice6;
		state.slice6 = state.slice166 ^ state.slice6;
		state.slice6 = state.slice21 & state.slice6;
		state.slice6 = state.slice142 ^ state.slice6;
		// slice39 is updated here. Everything that follows reads the new slice39, combining it
		// with slice31, slice47, slice25, slice89 and slice1.
		state.slice39 = state.slice6 ^ state.slice39;
		state.slice6 = state.slice39 & state.slice31;
		state.slice142 = state.slice47 & state.slice6;
		state.slice142 = state.slice39 ^ state.slice142;
		state.slice142 = state.slice89 & ~state.slice142;
		state.slice166 = state.slice47 & state.slice6;
		state.slice128 = state.slice47 & ~state.slice39;
		state.slice128 = state.slice31 ^ state.slice128;
		state.slice128 = state.slice128 | state.slice89;
		state.slice136 = state.slice39 & state.slice25;
		// slice136 is slice39 AND slice25, so slice81 becomes slice25 AND NOT slice39.
		state.slice81 = state.slice25 & ~state.slice136;
		state.slice186 = state.slice39 ^ state.slice186;
		state.slice100 = state.slice47 & ~state.slice39;
		state.slice171 = state.slice39 & ~state.slice25;
		state.slice167 = state.slice31 ^ state.slice39;
		state.slice144 = state.slice47 & ~state.slice167;
		state.slice144 = state.slice31 ^ state.slice144;
		state.slice144 = state.slice89 & state.slice144;
		state.slice144 = state.slice39 ^ state.slice144;
		state.slice82 = state.slice47 & ~state.slice167;
		state.slice82 = state.slice6 ^ state.slice82;
		state.slice82 = state.slice82 & ~state.slice89;
		state.slice181 = state.slice47 & state.slice167;
		state.slice168 = state.slice47 & state.slice167;
		// slice74 still holds the slice47 AND slice31 copy here, so it becomes (slice31 XOR
		// slice39) XOR (slice47 AND slice31) before the mask by slice89.
		state.slice74 = state.slice167 ^ state.slice74;
		state.slice74 = state.slice74 & ~state.slice89;
		state.slice165 = state.slice47 & ~state.slice167;
		state.slice176 = state.slice39 & state.slice1;
		// slice182 holds slice31 OR slice39 and is read by the slice100 update before it is
		// narrowed to slice47 AND NOT itself.
		state.slice182 = state.slice31 | state.slice39;
		state.slice100 = state.slice182 ^ state.slice100;
		state.slice111 = state.slice100 | state.slice89;
		state.slice111 = state.slice168 ^ state.slice111;
		state.slice142 = state.slice100 ^ state.slice142;
		state.slice182 = state.slice47 & ~state.slice182;
		state.slice182 = state.slice6 ^ state.slice182;
		state.slice74 = state.slice182 ^ state.slice74;
		state.slice182 = state.slice89 & state.slice182;
		state.slice6 = state.slice25 & ~state.slice39;
		state.slice100 = state.slice31 & ~state.slice39;
		state.slice181 = state.slice100 ^ state.slice181;
		state.slice128 = state.slice181 ^ state.slice128;
		state.slice181 = state.slice100 | state.slice89;
		state.slice178 = state.slice47 & ~state.slice100;
		state.slice174 = state.slice100 ^ state.slice174;
		state.slice99 = state.slice174 & ~state.slice89;
		state.slice99 = state.slice186 ^ state.slice99;
		state.slice174 = state.slice174 & ~state.slice89;
		state.slice174 = state.slice31 ^ state.slice174;
		// slice100 was slice31 AND NOT slice39, so OR with slice39 makes it slice31 OR slice39. A
		// lane with 31=0 and 39=1 gives 0 OR 1 = 1.
		state.slice100 = state.slice100 | state.slice39;
		state.slice163 = state.slice47 & state.slice100;
		state.slice163 = state.slice163 & ~state.slice89;
		state.slice165 = state.slice100 ^ state.slice165;
		state.slice165 = state.slice89 & state.slice165;
		state.slice165 = state.slice168 ^ state.slice165;
		state.slice168 = state.slice47 & state.slice100;
		// (slice47 AND slice100) XOR slice100 equals slice100 AND NOT slice47.
		state.slice168 = state.slice100 ^ state.slice168;
		state.slice168 = state.slice168 & ~state.slice89;
		state.slice168 = state.slice186 ^ state.slice168;
		state.slice186 = state.slice39 | state.slice25;
		// slice186 is slice39 OR slice25, so AND NOT slice25 leaves slice39 AND NOT slice25 in
		// slice100, and slice113 becomes slice1 OR that term.
		state.slice100 = state.slice186 & ~state.slice25;
		state.slice113 = state.slice1 | state.slice100;
		state.slice155 = state.slice39 & ~state.slice31;
		state.slice166 = state.slice155 ^ state.slice166;
		state.slice182 = state.slice166 ^ state.slice182;
		state.slice166 = state.slice166 & ~state.slice89;
		state.slice166 = state.slice39 ^ state.slice166;
		state.slice178 = state.slice155 ^ state.slice178;
		state.slice181 = state.slice178 ^ state.slice181;
		state.slice178 = state.slice47 & state.slice155;
		state.slice178 = state.slice167 ^ state.slice178;
		state.slice163 = state.slice178 ^ state.slice163;
		state.slice64 = state.slice155 ^ state.slice64;
		state.slice178 = state.slice64 & ~state.slice89;
		state.slice178 = state.slice155 ^ state.slice178;
		state.slice64 = state.slice64 & ~state.slice89;
		state.slice64 = state.slice47 ^ state.slice64;
		// slice155 is reassigned to slice39 XOR slice25 only after all four uses of its earlier
		// slice39 AND NOT slice31 value above.
		state.slice155 = state.slice39 ^ state.slice25;
		state.slice167 = state.slice26 & state.slice97;
		state.slice60 = state.slice167 ^ state.slice60;
		state.slice60 = state.slice60 & ~state.slice105;
		state.slice167 = state.slice34 & ~state.slice97;
		state.slice167 = state.slice122 ^ state.slice167;
		state.slice60 = state.slice167 ^ state.slice60;
		state.slice56 = state.slice60 ^ state.slice56;
		// slice56 is not folded into its entry value, which was replaced as a temporary much
		// earlier. Its result is the computed term XOR slice33.
		state.slice56 = state.slice56 ^ state.slice33;
		state.slice97 = state.slice26 & ~state.slice97;
		state.slice97 = state.slice114 ^ state.slice97;
		state.slice114 = state.slice34 & ~state.slice97;
		state.slice114 = state.slice52 ^ state.slice114;
		state.slice148 = state.slice114 ^ state.slice148;
		state.slice148 = state.slice21 & ~state.slice148;
		state.slice97 = state.slice34 & state.slice97;
		state.slice97 = state.slice138 ^ state.slice97;
		state.slice102 = state.slice97 ^ state.slice102;
		state.slice148 = state.slice102 ^ state.slice148;
		state.slice45 = state.slice148 ^ state.slice45;
		// slice148 and slice102 both end here as slice25 AND slice45.
		state.slice148 = state.slice25 & state.slice45;
		state.slice102 = state.slice25 & state.slice45;
		state.slice127 = state.slice45 & ~state.slice127;
		state.slice0 = state.slice91 ^ state.slice0;
		state.slice184 = state.slice0 ^ state.slice184;
		state.slice183 = state.slice91 ^ state.slice183;
		state.slice44 = state.slice183 ^ state.slice44;
		state.slice49 = state.slice44 ^ state.slice49;
		state.slice44 = state.slice33 & ~state.slice91;
		state.slice44 = state.slice154 ^ state.slice44;
		state.slice44 = state.slice44 & ~state.slice51;
		state.slice44 = state.slice72 ^ state.slice44;
		state.slice44 = state.slice123 & ~state.slice44;
		state.slice44 = state.slice49 ^ state.slice44;
		// slice11 is updated. Right after it, (slice9 OR slice11) AND NOT slice9 reduces to
		// slice11 AND NOT slice9.
		state.slice11 = state.slice44 ^ state.slice11;
		state.slice44 = state.slice9 | state.slice11;
		state.slice44 = state.slice44 & ~state.slice9;
		state.slice49 = state.slice36 | state.slice44;
		state.slice49 = state.slice9 ^ state.slice49;
		// slice72, slice154 and slice183 all take the same value, slice36 OR slice44. Each is then
		// changed in a different way.
		state.slice72 = state.slice36 | state.slice44;
		state.slice154 = state.slice36 | state.slice44;
		state.slice183 = state.slice36 | state.slice44;
		state.slice0 = state.slice9 & ~state.slice11;
		state.slice0 = state.slice0 & ~state.slice36;
		state.slice0 = state.slice44 ^ state.slice0;
		state.slice0 = state.slice140 & ~state.slice0;
		state.slice44 = state.slice11 & state.slice9;
		// slice44 is slice11 AND slice9, so slice9 AND NOT slice44 equals slice9 AND NOT slice11.
		state.slice97 = state.slice9 & ~state.slice44;
		state.slice138 = state.slice36 | state.slice97;
		state.slice138 = state.slice44 ^ state.slice138;
		state.slice44 = state.slice11 & ~state.slice9;
		state.slice72 = state.slice44 ^ state.slice72;
		state.slice72 = state.slice140 & ~state.slice72;
		state.slice114 = state.slice44 & ~state.slice36;
		state.slice114 = state.slice140 & ~state.slice114;
		state.slice44 = state.slice44 & ~state.slice36;
		state.slice44 = state.slice97 ^ state.slice44;
		state.slice72 = state.slice44 ^ state.slice72;
		state.slice114 = state.slice44 ^ state.slice114;
		state.slice44 = state.slice140 & state.slice11;
		// slice97 is slice11 XOR slice9. slice7, like the fields named earlier, is only read in
		// this method and acts as a mask on several of the terms below.
		state.slice97 = state.slice11 ^ state.slice9;
		state.slice154 = state.slice97 ^ state.slice154;
		state.slice44 = state.slice154 ^ state.slice44;
		state.slice154 = state.slice140 & state.slice97;
		state.slice154 = state.slice49 ^ state.slice154;
		state.slice154 = state.slice154 & state.slice7;
		state.slice49 = state.slice36 | state.slice97;
		state.slice49 = state.slice11 ^ state.slice49;
		state.slice0 = state.slice49 ^ state.slice0;
		state.slice154 = state.slice0 ^ state.slice154;
		// slice0 must read slice154 before slice154 is narrowed to slice154 AND NOT slice124.
		// slice124 still has its entry value here.
		state.slice0 = state.slice124 & ~state.slice154;
		state.slice154 = state.slice154 & ~state.slice124;
		state.slice49 = state.slice36 | state.slice97;
		state.slice49 = state.slice9 ^ state.slice49;
		state.slice52 = state.slice140 & ~state.slice49;
		state.slice52 = state.slice183 ^ state.slice52;
		state.slice52 = state.slice7 & state.slice52;
		state.slice52 = state.slice72 ^ state.slice52;
		state.slice0 = state.slice52 ^ state.slice0;
		// slice63 is updated, then used as a lane selector for eight fields in a row. For example,
		// slice178 becomes slice166 where slice63 is 0, and slice178 XOR slice166 where it is 1.
		state.slice63 = state.slice0 ^ state.slice63;
		state.slice178 = state.slice63 & state.slice178;
		state.slice178 = state.slice166 ^ state.slice178;
		state.slice142 = state.slice63 & state.slice142;
		state.slice142 = state.slice181 ^ state.slice142;
		state.slice99 = state.slice63 & ~state.slice99;
		state.slice99 = state.slice168 ^ state.slice99;
		state.slice174 = state.slice63 & ~state.slice174;
		state.slice174 = state.slice163 ^ state.slice174;
		state.slice82 = state.slice63 & ~state.slice82;
		state.slice82 = state.slice74 ^ state.slice82;
		state.slice111 = state.slice63 & state.slice111;
		state.slice111 = state.slice165 ^ state.slice111;
		state.slice182 = state.slice63 & ~state.slice182;
		state.slice182 = state.slice128 ^ state.slice182;
		state.slice64 = state.slice63 & state.slice64;
		state.slice64 = state.slice144 ^ state.slice64;
		state.slice154 = state.slice52 ^ state.slice154;
		// slice53 receives its update here. It is later used as a mask in the slice29 stretch.
		state.slice53 = state.slice154 ^ state.slice53;
		state.slice49 = state.slice140 & ~state.slice49;
		state.slice49 = state.slice9 ^ state.slice49;
		state.slice49 = state.slice7 & ~state.slice49;
		state.slice49 = state.slice44 ^ state.slice49;
		state.slice97 = state.slice140 & state.slice97;
		state.slice97 = state.slice138 ^ state.slice97;
		state.slice97 = state.slice7 & state.slice97;
		state.slice97 = state.slice114 ^ state.slice97;
		state.slice114 = state.slice124 & ~state.slice97;
		state.slice114 = state.slice49 ^ state.slice114;
		// slice13 is updated here. (slice13 AND NOT slice41) XOR slice41 then equals slice13 OR
		// slice41.
		state.slice13 = state.slice114 ^ state.slice13;
		state.slice114 = state.slice13 & ~state.slice41;
		state.slice114 = state.slice41 ^ state.slice114;
		state.slice138 = state.slice13 & state.slice41;
		// (slice13 AND slice41) XOR slice41 equals slice41 AND NOT slice13.
		state.slice44 = state.slice13 & state.slice41;
		state.slice44 = state.slice41 ^ state.slice44;
		state.slice154 = state.slice44 & ~state.slice134;
		state.slice154 = state.slice138 ^ state.slice154;
		state.slice44 = state.slice44 & ~state.slice134;
		state.slice138 = state.slice13 & ~state.slice41;
		state.slice97 = state.slice97 & ~state.slice124;
		state.slice97 = state.slice49 ^ state.slice97;
		// slice97 is finished as ((slice97 AND NOT slice124) XOR slice49) XOR slice123. It is then
		// paired with slice83 in every basic combination below.
		state.slice97 = state.slice97 ^ state.slice123;
		state.slice49 = state.slice97 & ~state.slice83;
		// slice49 is slice97 AND NOT slice83, so slice49 OR slice83 equals slice97 OR slice83, the
		// same as slice144. slice181 = slice83 AND NOT (slice83 AND NOT slice97) equals slice83
		// AND slice97.
		state.slice52 = state.slice49 | state.slice83;
		state.slice144 = state.slice97 | state.slice83;
		// slice128 is overwritten here. Its earlier value was last read when slice182 was updated
		// under the slice63 selector.
		state.slice128 = state.slice67 | state.slice144;
		state.slice165 = state.slice67 | state.slice144;
		state.slice74 = state.slice97 ^ state.slice83;
		state.slice163 = state.slice83 & state.slice97;
		state.slice168 = state.slice83 & ~state.slice97;
		state.slice165 = state.slice168 ^ state.slice165;
		state.slice181 = state.slice83 & ~state.slice168;
		state.slice166 = state.slice33 & state.slice91;
		state.slice166 = state.slice158 ^ state.slice166;
		state.slice125 = state.slice166 ^ state.slice125;
		state.slice125 = state.slice125 & ~state.slice51;
		state.slice125 = state.slice184 ^ state.slice125;
		state.slice125 = state.slice123 & state.slice125;
		state.slice125 = state.slice185 ^ state.slice125;
		state.slice132 = state.slice125 ^ state.slice132;
		// slice5 is read at its entry value here, before its own update.
		state.slice125 = state.slice5 ^ state.slice132;
		state.slice185 = state.slice36 | state.slice132;
		state.slice184 = state.slice132 & ~state.slice48;
		state.slice184 = state.slice141 ^ state.slice184;
		state.slice184 = state.slice30 | state.slice184;
		state.slice166 = state.slice104 & ~state.slice132;
		state.slice166 = state.slice187 ^ state.slice166;
		state.slice166 = state.slice30 | state.slice166;
		// Each field in this stretch is read at its entry value before being replaced, in the form
		// field = slice132 AND NOT field (or AND field), then XOR another input. The same form
		// recurs for slice162, slice96, slice147, slice5, slice73, slice130 and slice78.
		state.slice156 = state.slice132 & ~state.slice156;
		state.slice156 = state.slice15 ^ state.slice156;
		state.slice184 = state.slice156 ^ state.slice184;
		state.slice156 = state.slice132 & state.slice19;
		state.slice156 = state.slice10 ^ state.slice156;
		state.slice156 = state.slice30 | state.slice156;
		state.slice156 = state.slice125 ^ state.slice156;
		state.slice141 = state.slice132 & ~state.slice141;
		state.slice141 = state.slice48 ^ state.slice141;
		state.slice141 = state.slice30 | state.slice141;
		state.slice48 = state.slice132 & state.slice104;
		// (slice132 AND slice104) XOR slice104 equals slice104 AND NOT slice132.
		state.slice48 = state.slice104 ^ state.slice48;
		state.slice125 = state.slice48 & ~state.slice30;
		state.slice125 = state.slice48 ^ state.slice125;
		state.slice125 = state.slice125 | state.slice38;
		state.slice48 = state.slice132 & ~state.slice93;
		state.slice10 = state.slice108 & state.slice48;
		state.slice15 = state.slice48 ^ state.slice108;
		state.slice15 = state.slice15 & state.slice36;
		state.slice15 = state.slice15 & ~state.slice187;
		state.slice158 = state.slice48 & state.slice36;
		state.slice162 = state.slice132 & ~state.slice162;
		state.slice162 = state.slice137 ^ state.slice162;
		state.slice2 = state.slice162 ^ state.slice2;
		state.slice125 = state.slice2 ^ state.slice125;
		// slice112 is updated, and slice125 becomes slice41 XOR slice112.
		state.slice112 = state.slice125 ^ state.slice112;
		state.slice125 = state.slice41 ^ state.slice112;
		state.slice2 = state.slice125 ^ state.slice13;
		state.slice2 = state.slice2 | state.slice134;
		state.slice162 = state.slice13 & ~state.slice125;
		state.slice137 = state.slice13 & ~state.slice125;
		// (slice13 AND NOT slice125) XOR slice125 equals slice13 OR slice125.
		state.slice137 = state.slice125 ^ state.slice137;
		state.slice137 = state.slice137 | state.slice134;
		state.slice0 = state.slice112 & ~state.slice41;
		state.slice138 = state.slice0 ^ state.slice138;
		state.slice138 = state.slice134 & state.slice138;
		state.slice138 = state.slice114 ^ state.slice138;
		// slice0 is slice112 AND NOT slice41, so slice112 AND NOT slice0 equals slice112 AND
		// slice41.
		state.slice72 = state.slice112 & ~state.slice0;
		state.slice72 = state.slice13 & ~state.slice72;
		state.slice72 = state.slice0 ^ state.slice72;
		state.slice72 = state.slice72 | state.slice134;
		state.slice183 = state.slice13 & state.slice0;
		state.slice183 = state.slice183 & ~state.slice134;
		state.slice60 = state.slice0 & ~state.slice134;
		state.slice60 = state.slice13 ^ state.slice60;
		state.slice167 = state.slice0 ^ state.slice13;
		state.slice122 = state.slice167 | state.slice134;
		state.slice122 = state.slice114 ^ state.slice122;
		state.slice114 = state.slice13 & ~state.slice0;
		state.slice114 = state.slice125 ^ state.slice114;
		// slice125 reads slice114 before slice114 is replaced by slice114 XOR slice134.
		state.slice125 = state.slice114 | state.slice134;
		state.slice114 = state.slice114 ^ state.slice134;
		state.slice24 = state.slice41 & ~state.slice112;
		state.slice162 = state.slice24 ^ state.slice162;
		state.slice44 = state.slice162 ^ state.slice44;
		// slice24 is slice41 AND NOT slice112, so slice112 OR slice24 equals slice112 OR slice41.
		state.slice162 = state.slice112 | state.slice24;
		state.slice85 = state.slice13 & state.slice162;
		state.slice85 = state.slice24 ^ state.slice85;
		state.slice179 = state.slice134 & state.slice162;
		state.slice179 = state.slice167 ^ state.slice179;
		state.slice167 = state.slice13 & state.slice162;
		state.slice167 = state.slice0 ^ state.slice167;
		state.slice167 = state.slice167 ^ state.slice134;
		state.slice160 = state.slice13 & state.slice162;
		state.slice160 = state.slice112 ^ state.slice160;
		state.slice160 = state.slice160 | state.slice134;
		state.slice24 = state.slice13 & state.slice24;
		state.slice24 = state.slice0 ^ state.slice24;
		state.slice160 = state.slice24 ^ state.slice160;
		state.slice24 = state.slice13 & state.slice112;
		state.slice72 = state.slice24 ^ state.slice72;
		// slice13 AND slice112 is stored in slice24 a second time because slice72 consumed the
		// first copy.
		state.slice24 = state.slice13 & state.slice112;
		state.slice0 = state.slice41 & state.slice112;
		state.slice24 = state.slice0 ^ state.slice24;
		state.slice137 = state.slice24 ^ state.slice137;
		state.slice0 = state.slice0 ^ state.slice13;
		state.slice125 = state.slice0 ^ state.slice125;
		state.slice0 = state.slice112 | state.slice41;
		state.slice0 = state.slice13 & ~state.slice0;
		state.slice0 = state.slice162 ^ state.slice0;
		state.slice0 = state.slice0 & ~state.slice134;
		state.slice0 = state.slice85 ^ state.slice0;
		state.slice96 = state.slice132 & ~state.slice96;
		state.slice96 = state.slice98 ^ state.slice96;
		state.slice96 = state.slice96 & ~state.slice30;
		state.slice98 = state.slice93 ^ state.slice132;
		state.slice158 = state.slice98 ^ state.slice158;
		state.slice158 = state.slice187 | state.slice158;
		state.slice85 = state.slice108 & state.slice132;
		state.slice162 = state.slice93 & state.slice132;
		state.slice85 = state.slice162 ^ state.slice85;
		state.slice85 = state.slice36 | state.slice85;
		state.slice24 = state.slice108 & ~state.slice162;
		// slice162 is slice93 AND slice132, and (slice108 AND NOT slice162) XOR slice162 equals
		// slice108 OR slice162.
		state.slice24 = state.slice162 ^ state.slice24;
		state.slice24 = state.slice24 & ~state.slice187;
		state.slice153 = state.slice108 & ~state.slice162;
		state.slice153 = state.slice48 ^ state.slice153;
		state.slice153 = state.slice153 & ~state.slice36;
		state.slice133 = state.slice108 & ~state.slice162;
		state.slice133 = state.slice132 ^ state.slice133;
		state.slice153 = state.slice133 ^ state.slice153;
		state.slice15 = state.slice153 ^ state.slice15;
		state.slice15 = state.slice140 | state.slice15;
		state.slice153 = state.slice108 & state.slice162;
		state.slice153 = state.slice48 ^ state.slice153;
		state.slice153 = state.slice153 & ~state.slice36;
		state.slice133 = state.slice132 & ~state.slice162;
		// slice133 becomes slice108 AND NOT (slice132 AND NOT slice162).
		state.slice133 = state.slice108 & ~state.slice133;
		state.slice150 = state.slice108 & state.slice162;
		state.slice150 = state.slice36 | state.slice150;
		state.slice150 = state.slice98 ^ state.slice150;
		state.slice24 = state.slice150 ^ state.slice24;
		state.slice15 = state.slice24 ^ state.slice15;
		// slice117 is updated, then used as a selector against slice97, slice83, slice168 and
		// slice67 for the rest of this block.
		state.slice117 = state.slice15 ^ state.slice117;
		state.slice52 = state.slice117 & state.slice52;
		state.slice52 = state.slice168 ^ state.slice52;
		state.slice52 = state.slice67 | state.slice52;
		state.slice15 = state.slice117 & ~state.slice168;
		// (slice117 AND NOT slice168) XOR slice168 equals slice117 OR slice168.
		state.slice15 = state.slice168 ^ state.slice15;
		state.slice24 = state.slice67 | state.slice15;
		state.slice150 = state.slice117 & ~state.slice168;
		state.slice98 = state.slice117 & state.slice168;
		state.slice98 = state.slice83 ^ state.slice98;
		state.slice72 = state.slice117 & state.slice72;
		state.slice72 = state.slice125 ^ state.slice72;
		state.slice125 = state.slice117 & state.slice97;
		state.slice125 = state.slice74 ^ state.slice125;
		state.slice146 = state.slice67 | state.slice125;
		state.slice126 = state.slice67 | state.slice125;
		state.slice65 = state.slice117 & state.slice74;
		state.slice128 = state.slice65 ^ state.slice128;
		state.slice65 = state.slice117 & state.slice49;
		state.slice143 = state.slice117 & state.slice97;
		state.slice143 = state.slice143 & ~state.slice67;
		state.slice143 = state.slice98 ^ state.slice143;
		state.slice2 = state.slice117 & ~state.slice2;
		state.slice2 = state.slice60 ^ state.slice2;
		state.slice2 = state.slice161 & state.slice2;
		state.slice49 = state.slice49 ^ state.slice117;
		state.slice49 = state.slice67 | state.slice49;
		state.slice49 = state.slice15 ^ state.slice49;
		state.slice15 = state.slice117 & state.slice168;
		// (slice117 AND slice168) XOR slice168 equals slice168 AND NOT slice117.
		state.slice15 = state.slice168 ^ state.slice15;
		state.slice15 = state.slice15 & ~state.slice67;
		state.slice60 = state.slice67 & ~state.slice117;
		state.slice168 = state.slice117 & state.slice168;
		state.slice168 = state.slice97 ^ state.slice168;
		state.slice168 = state.slice67 | state.slice168;
		state.slice98 = state.slice117 & ~state.slice97;
		state.slice98 = state.slice83 ^ state.slice98;
		state.slice90 = state.slice98 & state.slice67;
		state.slice90 = state.slice125 ^ state.slice90;
		state.slice126 = state.slice98 ^ state.slice126;
		state.slice163 = state.slice117 & state.slice163;
		state.slice163 = state.slice144 ^ state.slice163;
		state.slice146 = state.slice163 ^ state.slice146;
		state.slice163 = state.slice117 & ~state.slice83;
		state.slice163 = state.slice97 ^ state.slice163;
		state.slice168 = state.slice163 ^ state.slice168;
		state.slice160 = state.slice117 & ~state.slice160;
		state.slice160 = state.slice0 ^ state.slice160;
		state.slice163 = state.slice117 & ~state.slice97;
		state.slice163 = state.slice144 ^ state.slice163;
		state.slice183 = state.slice117 & ~state.slice183;
		state.slice183 = state.slice114 ^ state.slice183;
		state.slice2 = state.slice183 ^ state.slice2;
		state.slice19 = state.slice2 ^ state.slice19;
		state.slice2 = state.slice117 & ~state.slice74;
		state.slice2 = state.slice181 ^ state.slice2;
		state.slice2 = state.slice67 | state.slice2;
		state.slice2 = state.slice163 ^ state.slice2;
		state.slice163 = state.slice117 & state.slice97;
		// (slice117 AND slice97) XOR slice97 equals slice97 AND NOT slice117.
		state.slice163 = state.slice97 ^ state.slice163;
		state.slice24 = state.slice163 ^ state.slice24;
		state.slice167 = state.slice167 | state.slice117;
		state.slice167 = state.slice0 ^ state.slice167;
		state.slice137 = state.slice117 & ~state.slice137;
		state.slice137 = state.slice138 ^ state.slice137;
		state.slice137 = state.slice137 & state.slice161;
		state.slice137 = state.slice72 ^ state.slice137;
		// slice105 was used as a mask throughout the slice135 stretch and is updated only here,
		// after all of those reads.
		state.slice105 = state.slice137 ^ state.slice105;
		state.slice44 = state.slice117 & state.slice44;
		state.slice44 = state.slice154 ^ state.slice44;
		state.slice44 = state.slice161 & ~state.slice44;
		state.slice44 = state.slice160 ^ state.slice44;
		state.slice44 = state.slice44 ^ state.slice76;
		// This makes the pair bitwise complements. In every lane exactly one of slice44 and
		// slice160 is 1, so a lane where slice44 is 1 leaves slice160 at 0.
		state.slice160 = ~state.slice44;
		state.slice122 = state.slice117 & ~state.slice122;
		state.slice122 = state.slice179 ^ state.slice122;
		state.slice122 = state.slice161 & ~state.slice122;
		state.slice122 = state.slice167 ^ state.slice122;
		state.slice122 = state.slice122 ^ state.slice36;
		// slice167 holds the complement of the slice122 just finished with XOR slice36, the same
		// pairing used for slice44 and slice160.
		state.slice167 = ~state.slice122;
		state.slice74 = state.slice74 ^ state.slice117;
		state.slice52 = state.slice74 ^ state.slice52;
		state.slice147 = state.slice132 & state.slice147;
		state.slice147 = state.slice187 ^ state.slice147;
		state.slice141 = state.slice147 ^ state.slice141;
		state.slice141 = state.slice38 | state.slice141;
		state.slice147 = state.slice108 & state.slice132;
		state.slice147 = state.slice132 ^ state.slice147;
		state.slice147 = state.slice147 & ~state.slice36;
		state.slice147 = state.slice93 ^ state.slice147;
		state.slice147 = state.slice187 | state.slice147;
		state.slice74 = state.slice108 & ~state.slice132;
		state.slice74 = state.slice74 & ~state.slice36;
		state.slice5 = state.slice132 & ~state.slice5;
		state.slice5 = state.slice27 ^ state.slice5;
		state.slice166 = state.slice5 ^ state.slice166;
		state.slice141 = state.slice166 ^ state.slice141;
		state.slice51 = state.slice141 ^ state.slice51;
		state.slice141 = state.slice51 & ~state.slice56;
		// slice141 and slice166 both start here as slice51 AND NOT slice56, with the updated
		// slice51.
		state.slice166 = state.slice51 & ~state.slice56;
		state.slice73 = state.slice132 & ~state.slice73;
		state.slice73 = state.slice104 ^ state.slice73;
		state.slice73 = state.slice73 & ~state.slice30;
		state.slice130 = state.slice132 & ~state.slice130;
		state.slice130 = state.slice57 ^ state.slice130;
		state.slice96 = state.slice130 ^ state.slice96;
		state.slice96 = state.slice96 & ~state.slice38;
		state.slice96 = state.slice184 ^ state.slice96;
		state.slice55 = state.slice96 ^ state.slice55;
		state.slice174 = state.slice55 & ~state.slice174;
		state.slice174 = state.slice182 ^ state.slice174;
		// slice124 is updated only here, after its uses as a mask in the first block and in the
		// slice154 and slice97 terms. slice174 then holds its complement.
		state.slice124 = state.slice174 ^ state.slice124;
		state.slice174 = ~state.slice124;
		state.slice64 = state.slice55 & state.slice64;
		state.slice64 = state.slice82 ^ state.slice64;
		state.slice64 = state.slice64 ^ state.slice187;
		// slice82 becomes the complement of slice64, and slice178 gets the same treatment for
		// slice86 just below.
		state.slice82 = ~state.slice64;
		state.slice178 = state.slice55 & ~state.slice178;
		state.slice178 = state.slice111 ^ state.slice178;
		state.slice86 = state.slice178 ^ state.slice86;
		state.slice178 = ~state.slice86;
		state.slice99 = state.slice55 & state.slice99;
		state.slice99 = state.slice142 ^ state.slice99;
		// slice3 is updated after every read of it in the slice135 stretch.
		state.slice3 = state.slice99 ^ state.slice3;
		state.slice99 = state.slice132 ^ state.slice108;
		state.slice85 = state.slice99 ^ state.slice85;
		state.slice99 = state.slice93 | state.slice132;
		state.slice142 = state.slice108 & ~state.slice99;
		state.slice142 = state.slice162 ^ state.slice142;
		state.slice162 = state.slice108 & state.slice99;
		// slice99 is slice93 OR slice132, and (slice108 AND slice99) XOR slice99 equals slice99
		// AND NOT slice108.
		state.slice162 = state.slice99 ^ state.slice162;
		state.slice162 = state.slice36 | state.slice162;
		state.slice162 = state.slice142 ^ state.slice162;
		state.slice10 = state.slice99 ^ state.slice10;
		state.slice10 = state.slice10 & ~state.slice187;
		state.slice10 = state.slice162 ^ state.slice10;
		state.slice162 = state.slice108 & ~state.slice99;
		state.slice162 = state.slice93 ^ state.slice162;
		state.slice162 = state.slice162 & ~state.slice36;
		state.slice162 = state.slice180 ^ state.slice162;
		state.slice158 = state.slice162 ^ state.slice158;
		state.slice162 = state.slice108 & ~state.slice99;
		state.slice162 = state.slice48 ^ state.slice162;
		state.slice162 = state.slice162 & state.slice36;
		state.slice162 = state.slice93 ^ state.slice162;
		state.slice147 = state.slice162 ^ state.slice147;
		state.slice147 = state.slice147 | state.slice140;
		state.slice147 = state.slice10 ^ state.slice147;
		// This is slice8's second update in this method. Reads above saw the value from the first
		// XOR chain, and reads below see this one.
		state.slice8 = state.slice147 ^ state.slice8;
		state.slice147 = state.slice8 & ~state.slice84;
		state.slice10 = state.slice8 & ~state.slice56;
		// slice10 is slice8 AND NOT slice56, so slice8 AND NOT slice10 equals slice8 AND slice56.
		state.slice162 = state.slice8 & ~state.slice10;
		state.slice162 = state.slice51 & ~state.slice162;
		state.slice166 = state.slice10 ^ state.slice166;
		state.slice48 = state.slice10 ^ state.slice51;
		state.slice180 = state.slice51 & state.slice10;
		state.slice142 = state.slice51 & state.slice10;
		state.slice111 = state.slice8 & ~state.slice84;
		state.slice111 = state.slice4 ^ state.slice111;
		state.slice182 = state.slice8 & ~state.slice4;
		state.slice96 = state.slice8 ^ state.slice4;
		// slice96 is slice8 XOR slice4. slice184 and slice57 both become slice84 OR that, and
		// slice130 and slice104 both become it AND NOT slice84.
		state.slice184 = state.slice84 | state.slice96;
		state.slice130 = state.slice96 & ~state.slice84;
		state.slice57 = state.slice84 | state.slice96;
		state.slice104 = state.slice96 & ~state.slice84;
		state.slice5 = state.slice51 & state.slice8;
		state.slice179 = state.slice51 & ~state.slice8;
		state.slice154 = state.slice84 | state.slice8;
		state.slice154 = state.slice96 ^ state.slice154;
		state.slice96 = state.slice4 | state.slice8;
		// slice137 takes slice84 OR slice96 while slice96 is still slice4 OR slice8. slice96 is
		// then narrowed to slice8 AND NOT slice4 before it feeds slice72 and the final slice137
		// XOR.
		state.slice137 = state.slice84 | state.slice96;
		state.slice96 = state.slice96 & ~state.slice4;
		state.slice72 = state.slice84 | state.slice96;
		state.slice137 = state.slice96 ^ state.slice137;
		state.slice96 = state.slice51 & state.slice8;
		state.slice138 = state.slice51 & ~state.slice8;
		state.slice0 = state.slice56 | state.slice8;
		state.slice163 = state.slice0 ^ state.slice51;
		state.slice181 = state.slice51 & ~state.slice0;
		state.slice181 = state.slice56 ^ state.slice181;
		state.slice183 = state.slice51 & ~state.slice0;
		state.slice141 = state.slice0 ^ state.slice141;
		state.slice141 = state.slice97 & ~state.slice141;
		state.slice0 = state.slice51 & ~state.slice8;
		state.slice0 = state.slice10 ^ state.slice0;
		state.slice114 = state.slice8 & state.slice4;
		// slice114 is slice8 AND slice4, so slice4 AND NOT slice114 equals slice4 AND NOT slice8.
		state.slice144 = state.slice4 & ~state.slice114;
		state.slice184 = state.slice144 ^ state.slice184;
		state.slice104 = state.slice144 ^ state.slice104;
		state.slice98 = state.slice84 | state.slice144;
		state.slice98 = state.slice144 ^ state.slice98;
		// slice139 still holds slice84 OR slice4 from the slice34 stretch and now absorbs slice8
		// AND slice4.
		state.slice139 = state.slice114 ^ state.slice139;
		state.slice114 = state.slice56 & ~state.slice8;
		state.slice144 = state.slice51 & ~state.slice114;
		state.slice162 = state.slice114 ^ state.slice162;
		state.slice96 = state.slice114 ^ state.slice96;
		state.slice142 = state.slice114 ^ state.slice142;
		state.slice125 = state.slice114 | state.slice8;
		state.slice180 = state.slice125 ^ state.slice180;
		state.slice144 = state.slice125 ^ state.slice144;
		state.slice144 = state.slice97 & state.slice144;
		state.slice125 = state.slice51 & ~state.slice114;
		state.slice125 = state.slice114 ^ state.slice125;
		state.slice70 = state.slice51 & state.slice114;
		state.slice70 = state.slice10 ^ state.slice70;
		state.slice138 = state.slice114 ^ state.slice138;
		state.slice157 = state.slice114 ^ state.slice51;
		state.slice88 = state.slice51 & state.slice8;
		state.slice88 = state.slice56 ^ state.slice88;
		state.slice87 = state.slice56 ^ state.slice8;
		state.slice43 = state.slice51 & state.slice87;
		state.slice43 = state.slice56 ^ state.slice43;
		state.slice92 = state.slice87 ^ state.slice51;
		state.slice179 = state.slice87 ^ state.slice179;
		state.slice87 = state.slice4 & ~state.slice8;
		state.slice147 = state.slice87 ^ state.slice147;
		state.slice69 = state.slice8 ^ state.slice84;
		// slice99 was slice93 OR slice132, so AND NOT slice132 leaves slice93 AND NOT slice132.
		state.slice99 = state.slice99 & ~state.slice132;
		// slice36 is read as an input in many earlier steps, including the XOR that finishes
		// slice122. From here on it holds new content, so any step that needs slice36's entry
		// value must stay above this one.
		state.slice36 = state.slice36 | state.slice99;
		state.slice36 = state.slice133 ^ state.slice36;
		state.slice36 = state.slice36 & ~state.slice187;
		state.slice133 = state.slice108 & ~state.slice132;
		state.slice133 = state.slice132 ^ state.slice133;
		state.slice153 = state.slice133 ^ state.slice153;
		state.slice36 = state.slice153 ^ state.slice36;
		state.slice36 = state.slice36 & ~state.slice140;
		state.slice36 = state.slice158 ^ state.slice36;
		// slice115 is updated. slice153 and slice118 get the same OR with slice89, and slice36,
		// slice133, slice109 and slice35 start as slice89 AND NOT slice115.
		state.slice115 = state.slice36 ^ state.slice115;
		state.slice36 = state.slice89 & ~state.slice115;
		state.slice158 = state.slice89 ^ state.slice115;
		state.slice153 = state.slice115 | state.slice89;
		state.slice133 = state.slice89 & ~state.slice115;
		state.slice118 = state.slice115 | state.slice89;
		state.slice109 = state.slice89 & ~state.slice115;
		state.slice35 = state.slice89 & ~state.slice115;
		// (slice89 AND NOT slice115) XOR slice89 equals slice89 AND slice115.
		state.slice35 = state.slice89 ^ state.slice35;
		state.slice35 = state.slice35 & state.slice112;
		state.slice35 = state.slice134 & ~state.slice35;
		state.slice78 = state.slice132 & ~state.slice78;
		state.slice78 = state.slice27 ^ state.slice78;
		state.slice73 = state.slice78 ^ state.slice73;
		state.slice73 = state.slice73 | state.slice38;
		state.slice73 = state.slice156 ^ state.slice73;
		// slice29 is updated here. Earlier reads in the slice8 and slice4 stretch saw its entry
		// value. From here it is combined with slice71, slice37, slice45, slice25 and slice53.
		state.slice29 = state.slice73 ^ state.slice29;
		state.slice73 = state.slice71 & ~state.slice29;
		state.slice73 = state.slice37 ^ state.slice73;
		state.slice73 = state.slice45 | state.slice73;
		state.slice156 = state.slice172 & ~state.slice29;
		// (slice172 AND NOT slice29) XOR slice172 equals slice172 AND slice29.
		state.slice156 = state.slice172 ^ state.slice156;
		state.slice78 = state.slice156 & ~state.slice45;
		state.slice182 = state.slice182 & state.slice29;
		state.slice182 = state.slice98 ^ state.slice182;
		state.slice182 = state.slice37 & state.slice182;
		state.slice27 = state.slice29 | state.slice71;
		state.slice27 = state.slice25 ^ state.slice27;
		state.slice27 = state.slice45 & ~state.slice27;
		state.slice130 = state.slice29 & ~state.slice130;
		state.slice130 = state.slice137 ^ state.slice130;
		state.slice137 = state.slice101 & ~state.slice29;
		state.slice151 = state.slice29 | state.slice37;
		state.slice151 = state.slice37 ^ state.slice151;
		state.slice78 = state.slice151 ^ state.slice78;
		state.slice148 = state.slice151 ^ state.slice148;
		state.slice148 = state.slice53 & ~state.slice148;
		state.slice148 = state.slice78 ^ state.slice148;
		state.slice151 = state.slice151 & ~state.slice45;
		state.slice78 = state.slice29 | state.slice25;
		// slice78 is slice29 OR slice25, and slice110, slice12 and slice78 itself all start as
		// slice45 AND NOT that OR. slice78 is overwritten last, after both of the other reads.
		state.slice110 = state.slice45 & ~state.slice78;
		state.slice110 = state.slice101 ^ state.slice110;
		state.slice110 = state.slice53 & state.slice110;
		state.slice12 = state.slice45 & ~state.slice78;
		state.slice12 = state.slice137 ^ state.slice12;
		state.slice110 = state.slice12 ^ state.slice110;
		state.slice78 = state.slice45 & ~state.slice78;
		state.slice78 = state.slice37 ^ state.slice78;
		state.slice78 = state.slice53 & ~state.slice78;
		state.slice68 = state.slice29 | state.slice68;
		state.slice68 = state.slice71 ^ state.slice68;
		state.slice127 = state.slice68 ^ state.slice127;
		state.slice78 = state.slice127 ^ state.slice78;
		state.slice127 = state.slice175 ^ state.slice29;
		state.slice151 = state.slice127 ^ state.slice151;
		state.slice184 = state.slice184 & ~state.slice29;
		state.slice184 = state.slice98 ^ state.slice184;
		state.slice184 = state.slice37 & ~state.slice184;
		state.slice98 = state.slice94 & ~state.slice29;
		state.slice98 = state.slice172 ^ state.slice98;
		state.slice102 = state.slice98 ^ state.slice102;
		state.slice102 = state.slice53 & state.slice102;
		state.slice73 = state.slice98 ^ state.slice73;
		state.slice94 = state.slice94 & ~state.slice29;
		state.slice94 = state.slice45 & ~state.slice94;
		state.slice94 = state.slice127 ^ state.slice94;
		state.slice111 = state.slice29 & state.slice111;
		state.slice111 = state.slice69 ^ state.slice111;
		state.slice69 = state.slice45 | state.slice29;
		state.slice102 = state.slice69 ^ state.slice102;
		state.slice57 = state.slice29 | state.slice57;
		state.slice57 = state.slice87 ^ state.slice57;
		state.slice57 = state.slice37 & state.slice57;
		state.slice57 = state.slice111 ^ state.slice57;
		state.slice87 = state.slice29 & state.slice87;
		state.slice87 = state.slice72 ^ state.slice87;
		state.slice87 = state.slice37 & ~state.slice87;
		state.slice87 = state.slice130 ^ state.slice87;
		state.slice130 = state.slice172 & ~state.slice29;
		state.slice130 = state.slice175 ^ state.slice130;
		state.slice130 = state.slice130 & ~state.slice45;
		state.slice130 = state.slice156 ^ state.slice130;
		state.slice130 = state.slice53 & ~state.slice130;
		state.slice147 = state.slice29 & state.slice147;
		state.slice147 = state.slice154 ^ state.slice147;
		state.slice184 = state.slice147 ^ state.slice184;
		state.slice104 = state.slice29 & ~state.slice104;
		state.slice104 = state.slice139 ^ state.slice104;
		state.slice182 = state.slice104 ^ state.slice182;
		state.slice104 = state.slice71 & ~state.slice29;
		state.slice104 = state.slice101 ^ state.slice104;
		state.slice104 = state.slice104 & ~state.slice45;
		state.slice104 = state.slice127 ^ state.slice104;
		state.slice130 = state.slice104 ^ state.slice130;
		state.slice175 = state.slice29 | state.slice175;
		state.slice175 = state.slice71 ^ state.slice175;
		state.slice27 = state.slice175 ^ state.slice27;
		state.slice27 = state.slice53 & ~state.slice27;
		state.slice27 = state.slice151 ^ state.slice27;
		state.slice151 = state.slice25 & ~state.slice29;
		// (slice25 AND NOT slice29) XOR slice25 equals slice25 AND slice29.
		state.slice151 = state.slice25 ^ state.slice151;
		state.slice151 = state.slice151 & ~state.slice45;
		state.slice151 = state.slice29 ^ state.slice151;
		state.slice151 = state.slice53 & state.slice151;
		state.slice151 = state.slice73 ^ state.slice151;
		// This reads slice172 before its final overwrite. The result is slice172 AND NOT slice29
		// AND slice45, then slice53 AND NOT that, XOR slice94.
		state.slice172 = state.slice172 & ~state.slice29;
		state.slice172 = state.slice172 & state.slice45;
		state.slice172 = state.slice53 & ~state.slice172;
		state.slice172 = state.slice94 ^ state.slice172;
		state.slice94 = state.slice93 & ~state.slice132;
		// slice94 becomes slice108 AND slice93 AND NOT slice132.
		state.slice94 = state.slice108 & state.slice94;
		state.slice185 = state.slice94 ^ state.slice185;
		state.slice185 = state.slice187 | state.slice185;
		state.slice185 = state.slice99 ^ state.slice185;
		state.slice185 = state.slice185 & ~state.slice140;
		state.slice74 = state.slice94 ^ state.slice74;
		state.slice74 = state.slice187 | state.slice74;
		state.slice74 = state.slice85 ^ state.slice74;
		state.slice185 = state.slice74 ^ state.slice185;
		// slice16 gets the last XOR update in this method, from slice185 and slice74.
		state.slice16 = state.slice185 ^ state.slice16;
		// slice91 ends as slice33 AND NOT the slice154 XOR slice8 term built earlier from
		// slice154's entry value. Nothing later in this method reads it.
		state.slice91 = state.slice33 & ~state.slice91;
	}

}
