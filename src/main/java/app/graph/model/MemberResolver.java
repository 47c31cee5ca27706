/*
 * Keeps two parallel 516-slot static tables: one holds raw entries, which are encoded strings or
 * primitive Class objects, and the other holds the decoded text for the same slot. The two-long
 * decodeString splits a 64-bit value built from its arguments into a table index, a key selector
 * and six 7-bit key fields, XOR-decodes the raw string at that index once and memoizes the result.
 * Callers get back the index, not the text, and read decodedStrings at that position. initMembers
 * fills the raw table slot by slot, and the two-long method can only decode a slot after it holds
 * a String.
 */
package app.graph.model;

public class MemberResolver
{

    /**
     * Raw entries indexed by slot. A slot holds a String waiting to be decoded, a primitive Class
     * object, or null before initMembers has filled it. The two-long decodeString only reads this
     * array and never writes it, so a raw entry stays encoded after its decoded copy exists. Any
     * index derived for either table must be below 516, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final Object[] cache = new Object[516];
    /**
     * Decoded text for each slot of cache, with the same index. A non-null entry is final as far
     * as the two-long decodeString is concerned: it returns at once on seeing one and never
     * recomputes it. initMembers also writes here directly for the primitive slots, so a slot can
     * have decoded text while its cache entry is not a String.
     */
    private static final String[] decodedStrings = new String[516];

    /**
     * Decodes one table entry and reports its slot. All inputs are folded into one 64-bit mask.
     * The top 18 bits give the slot, bits 42 to 47 pick a base key, and bits 0 to 41 give six
     * 7-bit fields. Each field minus the base key, wrapped into 0..127, becomes one XOR key, and
     * the keys are applied to the characters in turn. The text goes into decodedStrings and the
     * slot number is returned, so a caller does decodedStrings[decodeString(a, b)] to get the
     * text. A second call for the same slot does no work.
     */
    private static int decodeString(long long1, long long0)
    {
        // long0 appears twice: shifted left by 48 it puts its low 16 bits into the top 16 bits of
        // the mask, and unshifted it covers the low bits. Example: long1 = 0 and long0 = 1 give a
        // mask of 0x0001000000000001, one bit at position 48 and one at position 0. Bits of long0
        // above the low 16 are lost in the shifted copy but still reach the mask through the
        // unshifted one.
        long _mask = long1 ^ ((long0 << 48) | long0);
        // The unsigned shift keeps the top 18 bits, so idx is never negative but can range up to
        // 262143, while both tables hold 516 slots. Only masks whose top bits give a value from 0
        // to 515 avoid an ArrayIndexOutOfBoundsException on the next line. In the example mask
        // 0x0001000000000001, bit 48 lands on bit 2 and idx is 4.
        int idx = (int)(_mask >>> 46);
        // Memo check first: once a slot has decoded text, the method returns before looking at the
        // raw entry or the key bits. This also covers the primitive slots that initMembers fills
        // directly, so their Class objects in cache are never cast to String.
        if(decodedStrings[idx] != null) return idx;
        // The raw entry is read only after the memo check, because a slot may already be decoded
        // while its cache entry is not a String.
        Object _raw = cache[idx];
        // instanceof is false for null, so a slot that initMembers has not yet filled, or one
        // holding a Class object, returns its index with decodedStrings still null for that slot.
        // A caller that reads the text then gets null, so the raw String must be in place before
        // the first request for its slot.
        if(!(_raw instanceof String))
        {
            return idx;
        }

        // Base key subtracted from every 7-bit field below. It starts at 0, but the switch sets it
        // in every case.
        int baseKey = 0;
        // The selector is bits 42 to 47 of the mask, a 6-bit value from 0 to 63, and every value
        // in that range has a case, so baseKey is always assigned here. Bits 46 and 47 are shared
        // with the low two bits of idx, so the slot number partly fixes which base keys are
        // possible. For the example mask with only bits 48 and 0 set, the selector is 0, which
        // picks 12.
        switch((int)((_mask >>> 42) & 0x3f)) {
            case 0:
                baseKey = 12; break;
            case 1:
                baseKey = 36; break;
            case 2:
                baseKey = 34; break;
            case 3:
                baseKey = 55; break;
            case 4:
                baseKey = 15; break;
            case 5:
                baseKey = 42; break;
            case 6:
                baseKey = 26; break;
            case 7:
                baseKey = 10; break;
            case 8:
                baseKey = 24; break;
            case 9:
                baseKey = 32; break;
            case 10:
                baseKey = 51; break;
            case 11:
                baseKey = 11; break;
            case 12:
                baseKey = 41; break;
            case 13:
                baseKey = 13; break;
            case 14:
                baseKey = 3; break;
            case 15:
                baseKey = 44; break;
            case 16:
                baseKey = 6; break;
            case 17:
                baseKey = 18; break;
            case 18:
                baseKey = 53; break;
            case 19:
                baseKey = 25; break;
            case 20:
                baseKey = 7; break;
            case 21:
                baseKey = 56; break;
            case 22:
                baseKey = 9; break;
            case 23:
                baseKey = 58; break;
            case 24:
                baseKey = 5; break;
            case 25:
                baseKey = 8; break;
            case 26:
                baseKey = 30; break;
            case 27:
                baseKey = 0; break;
            case 28:
                baseKey = 28; break;
            case 29:
                baseKey = 62; break;
            case 30:
                baseKey = 50; break;
            case 31:
                baseKey = 39; break;
            case 32:
                baseKey = 1; break;
            case 33:
                baseKey = 35; break;
            case 34:
                baseKey = 47; break;
            case 35:
                baseKey = 46; break;
            case 36:
                baseKey = 61; break;
            case 37:
                baseKey = 20; break;
            case 38:
                baseKey = 21; break;
            case 39:
                baseKey = 17; break;
            case 40:
                baseKey = 16; break;
            case 41:
                baseKey = 19; break;
            case 42:
                baseKey = 57; break;
            case 43:
                baseKey = 52; break;
            case 44:
                baseKey = 54; break;
            case 45:
                baseKey = 59; break;
            case 46:
                baseKey = 60; break;
            case 47:
                baseKey = 37; break;
            case 48:
                baseKey = 22; break;
            case 49:
                baseKey = 45; break;
            case 50:
                baseKey = 49; break;
            case 51:
                baseKey = 23; break;
            case 52:
                baseKey = 4; break;
            case 53:
                baseKey = 31; break;
            case 54:
                baseKey = 40; break;
            case 55:
                baseKey = 29; break;
            case 56:
                baseKey = 48; break;
            case 57:
                baseKey = 27; break;
            case 58:
                baseKey = 2; break;
            case 59:
                baseKey = 14; break;
            case 60:
                baseKey = 33; break;
            case 61:
                baseKey = 38; break;
            case 62:
                baseKey = 43; break;
            case 63:
                // Every case value lies between 0 and 63, so subtracting baseKey from a 7-bit
                // field gives at least -63 and at most 127, which the wrap step below brings back
                // into 0..127.
                baseKey = 63; break;
        }

        // Six XOR keys, one per 7-bit field. Together the fields use bits 0 to 41 of the mask,
        // just below the selector bits.
        int shifts[] = new int[6];
        for(int j = 0; j < shifts.length; j++)
        {
            // j = 0 reads bits 35 to 41 and j = 5 reads bits 0 to 6, so the first key comes from
            // the highest field and the last from the lowest. For the example mask only bit 0 is
            // set, so fields 0 to 4 are 0 and field 5 is 1. With baseKey 12 these give 0 - 12 =
            // -12 and 1 - 12 = -11 before wrapping.
            shifts[j] = (int)((_mask >>> (7 * (5 - j)) & 0x7f)) - baseKey;
            // Adding 128 wraps a negative difference into 0..127, as arithmetic modulo 128. The
            // example keys become 116 for fields 0 to 4 and 117 for field 5. A field equal to
            // baseKey gives exactly 0, which the loop below treats as the end of decoding.
            if(shifts[j] < 0) shifts[j] += 128;
        }

        // toCharArray gives a new array, so XORing it in place leaves the raw String in cache
        // unchanged. An empty raw string gives an empty array, the loop does nothing, and an empty
        // string is stored as the decoded text.
        char[] _chars = ((String)_raw).toCharArray();
        // Characters take the keys in rotation: character 0 uses key 0, character 5 uses key 5,
        // character 6 uses key 0 again. With the example keys, a character 'a' (97) at position 0
        // becomes 97 ^ 116 = 21.
        for(int i = 0; i < _chars.length; i++)
        {
            int k = shifts[i % shifts.length];
            // A zero key ends decoding for the whole string, not just for that position: break
            // leaves the loop, so that character and every one after it keep their raw values.
            // Since the keys repeat every six characters, the first zero key met in index order
            // decides where decoding stops.
            if(k == 0) break;
            // XOR with a key of at most 127 changes only the low seven bits of each char, so
            // characters keep their upper bits and stay within the char range without any overflow
            // check.
            _chars[i] = (char) (_chars[i] ^ k);
        }

        // The decoded copy is stored before returning, which makes the memo check at the top
        // return early on every later call for this slot.
        decodedStrings[idx] = new String(_chars);
        // The same slot number is returned on every path, whether the text was decoded now,
        // already cached, or left null because the raw entry was not a String, so the caller
        // cannot tell these cases apart from the return value.
        return idx;
    }

    // The three-int form decodes nothing: the encoded table is not part of this code.
    private static String decodeString(int a, int b, int id)
    {
        // This overload takes three ints and the two-long method takes two longs, so Java picks
        // between them by argument count alone; every call in initMembers passes three arguments
        // and binds here.
        throw new UnsupportedOperationException();
    }

    // Fills the lookup tables with decoded entries and primitive types, keyed by the masked id.
    private static void initMembers(long maskedId) {
        // Only the low 32 bits of id reach decodeString, because every call passes (int)id.
        long id = maskedId;
        // Local alias to the same static array as the field, so every write below lands in
        // MemberResolver.cache; no copy is made.
        Object[] cache = MemberResolver.cache;
        // Each argument is int arithmetic: casting a negative literal to char wraps it into
        // 0..65535, and int plus char stays int. Here (char) -15156 is 50380, so the first
        // argument is 1087618860 + 50380 = 1087669240. For the second, (char) -2202 is 63334, and
        // subtracting its negation gives -1087749930 + 63334 = -1087686596. None of the four
        // argument forms used below can overflow an int, because a char adds or removes at most
        // 65535.
        cache[0] = decodeString(1087618860 + (char) -15156, -1087749930 - -(char) -2202, (int)id);
        cache[1] = decodeString(1087618860 + (char) -15155, -1087749930 - -(char) -11294, (int)id);
        // Second argument form: the char value is negated and added to a negative base, so (char)
        // -5684, which is 59852, gives -1087618860 - 59852 = -1087678712.
        cache[2] = decodeString(1087618860 + (char) -15154, -1087618860 + -(char) -5684, (int)id);
        // Slot 3 holds a Class object rather than a String. Its text goes straight into
        // decodedStrings on the next line, so the two-long decodeString returns early for this
        // slot and never casts the Class to String.
        cache[3] = long.class;
        // Third argument form: a positive base plus the char value, so (char) -7803, which is
        // 57733, gives 1087618860 + 57733 = 1087676593. The result is written into decodedStrings,
        // not cache, pairing slot 3's Class object with its text.
        decodedStrings[3] = decodeString(1087618860 + (char) -15153, 1087618860 + (char) -7803, (int)id);
        cache[4] = decodeString(1087618860 + (char) -15152, -1087749930 - -(char) -13347, (int)id);
        cache[5] = decodeString(1087618860 + (char) -15151, -1087749930 - -(char) -12696, (int)id);
        // Second primitive slot; like slot 3, its cache entry is a Class and its decodedStrings
        // entry is set on the next line, so both tables are filled for this slot in one step.
        cache[6] = boolean.class;
        decodedStrings[6] = decodeString(1087618860 + (char) -15150, -1087618860 + -(char) -6617, (int)id);
        // Primitive slots 6, 7 and 8 sit next to each other; each assigns cache first and then
        // decodedStrings, so slots 7 and 8 follow the same two-step pattern as slot 6.
        cache[7] = byte.class;
        decodedStrings[7] = decodeString(1087618860 + (char) -15149, -1087749930 - -(char) -9561, (int)id);
        cache[8] = int.class;
        // Only five slots get this pairing in the whole method: 3, 6, 7, 8 and 13. Every other
        // slot has a single write to cache and leaves decodedStrings empty.
        decodedStrings[8] = decodeString(1087618860 + (char) -15164, -1087749930 - -(char) -14974, (int)id);
        // From here on, apart from slot 13, each slot gets a single cache write; its
        // decodedStrings entry stays null until something fills it, and the two-long method fills
        // it only if this cache entry is a String.
        cache[9] = decodeString(1087618860 + (char) -15163, -1087749930 - -(char) -5006, (int)id);
        cache[10] = decodeString(1087618860 + (char) -15162, 1087618860 + (char) -7708, (int)id);
        // Fourth argument form: a positive base minus the char value, so (char) -5610, which is
        // 59926, gives 1087749930 - 59926 = 1087690004. The four forms give second arguments in
        // four separate ranges of about 65536 values each.
        cache[11] = decodeString(1087618860 + (char) -15161, 1087749930 - (char) -5610, (int)id);
        cache[12] = decodeString(1087618860 + (char) -15160, -1087618860 + -(char) -2919, (int)id);
        // Last primitive slot. After it, every slot through 515 is a plain cache assignment with
        // no matching decodedStrings write.
        cache[13] = void.class;
        decodedStrings[13] = decodeString(1087618860 + (char) -15159, -1087749930 - -(char) -15051, (int)id);
        // The first argument changes by one from each slot to the next within groups of eight, and
        // each new group of eight starts from a lower value; the second argument uses one of the
        // four forms seen above with a different char constant per slot.
        cache[14] = decodeString(1087618860 + (char) -15158, -1087749930 - -(char) -2622, (int)id);
        cache[15] = decodeString(1087618860 + (char) -15157, 1087749930 - (char) -15996, (int)id);
        cache[16] = decodeString(1087618860 + (char) -15172, -1087749930 - -(char) -6866, (int)id);
        cache[17] = decodeString(1087618860 + (char) -15171, 1087618860 + (char) -7448, (int)id);
        cache[18] = decodeString(1087618860 + (char) -15170, -1087749930 - -(char) -14574, (int)id);
        cache[19] = decodeString(1087618860 + (char) -15169, 1087749930 - (char) -8085, (int)id);
        cache[20] = decodeString(1087618860 + (char) -15168, -1087618860 + -(char) -13373, (int)id);
        cache[21] = decodeString(1087618860 + (char) -15167, 1087618860 + (char) -15641, (int)id);
        cache[22] = decodeString(1087618860 + (char) -15166, -1087618860 + -(char) -9075, (int)id);
        cache[23] = decodeString(1087618860 + (char) -15165, -1087618860 + -(char) -9308, (int)id);
        cache[24] = decodeString(1087618860 + (char) -15180, -1087618860 + -(char) -6774, (int)id);
        cache[25] = decodeString(1087618860 + (char) -15179, 1087618860 + (char) -6499, (int)id);
        cache[26] = decodeString(1087618860 + (char) -15178, -1087618860 + -(char) -10666, (int)id);
        cache[27] = decodeString(1087618860 + (char) -15177, 1087749930 - (char) -8417, (int)id);
        cache[28] = decodeString(1087618860 + (char) -15176, 1087618860 + (char) -4127, (int)id);
        cache[29] = decodeString(1087618860 + (char) -15175, 1087618860 + (char) -12146, (int)id);
        cache[30] = decodeString(1087618860 + (char) -15174, -1087749930 - -(char) -1937, (int)id);
        cache[31] = decodeString(1087618860 + (char) -15173, 1087618860 + (char) -978, (int)id);
        cache[32] = decodeString(1087618860 + (char) -15188, 1087749930 - (char) -3531, (int)id);
        cache[33] = decodeString(1087618860 + (char) -15187, 1087618860 + (char) -8382, (int)id);
        cache[34] = decodeString(1087618860 + (char) -15186, 1087749930 - (char) -741, (int)id);
        cache[35] = decodeString(1087618860 + (char) -15185, 1087618860 + (char) -11214, (int)id);
        cache[36] = decodeString(1087618860 + (char) -15184, 1087749930 - (char) -10313, (int)id);
        cache[37] = decodeString(1087618860 + (char) -15183, -1087749930 - -(char) -9656, (int)id);
        cache[38] = decodeString(1087618860 + (char) -15182, -1087618860 + -(char) -255, (int)id);
        cache[39] = decodeString(1087618860 + (char) -15181, 1087618860 + (char) -5343, (int)id);
        cache[40] = decodeString(1087618860 + (char) -15196, 1087618860 + (char) -12849, (int)id);
        cache[41] = decodeString(1087618860 + (char) -15195, -1087618860 + -(char) -14838, (int)id);
        cache[42] = decodeString(1087618860 + (char) -15194, -1087749930 - -(char) -11023, (int)id);
        cache[43] = decodeString(1087618860 + (char) -15193, -1087749930 - -(char) -13696, (int)id);
        cache[44] = decodeString(1087618860 + (char) -15192, 1087749930 - (char) -5663, (int)id);
        cache[45] = decodeString(1087618860 + (char) -15191, -1087618860 + -(char) -1932, (int)id);
        cache[46] = decodeString(1087618860 + (char) -15190, 1087749930 - (char) -3637, (int)id);
        cache[47] = decodeString(1087618860 + (char) -15189, -1087749930 - -(char) -13510, (int)id);
        cache[48] = decodeString(1087618860 + (char) -15204, -1087618860 + -(char) -781, (int)id);
        cache[49] = decodeString(1087618860 + (char) -15203, 1087618860 + (char) -14309, (int)id);
        cache[50] = decodeString(1087618860 + (char) -15202, 1087749930 - (char) -10260, (int)id);
        cache[51] = decodeString(1087618860 + (char) -15201, -1087618860 + -(char) -3089, (int)id);
        cache[52] = decodeString(1087618860 + (char) -15200, 1087618860 + (char) -5808, (int)id);
        cache[53] = decodeString(1087618860 + (char) -15199, 1087749930 - (char) -14952, (int)id);
        cache[54] = decodeString(1087618860 + (char) -15198, 1087618860 + (char) -5807, (int)id);
        cache[55] = decodeString(1087618860 + (char) -15197, 1087618860 + (char) -2109, (int)id);
        cache[56] = decodeString(1087618860 + (char) -15212, 1087749930 - (char) -418, (int)id);
        cache[57] = decodeString(1087618860 + (char) -15211, -1087749930 - -(char) -12790, (int)id);
        cache[58] = decodeString(1087618860 + (char) -15210, 1087749930 - (char) -7185, (int)id);
        cache[59] = decodeString(1087618860 + (char) -15209, -1087749930 - -(char) -14406, (int)id);
        cache[60] = decodeString(1087618860 + (char) -15208, 1087749930 - (char) -12312, (int)id);
        cache[61] = decodeString(1087618860 + (char) -15207, 1087749930 - (char) -7174, (int)id);
        cache[62] = decodeString(1087618860 + (char) -15206, 1087749930 - (char) -9721, (int)id);
        cache[63] = decodeString(1087618860 + (char) -15205, 1087618860 + (char) -2129, (int)id);
        cache[64] = decodeString(1087618860 + (char) -15220, -1087618860 + -(char) -14836, (int)id);
        cache[65] = decodeString(1087618860 + (char) -15219, -1087749930 - -(char) -7040, (int)id);
        cache[66] = decodeString(1087618860 + (char) -15218, -1087749930 - -(char) -5521, (int)id);
        cache[67] = decodeString(1087618860 + (char) -15217, -1087618860 + -(char) -3873, (int)id);
        cache[68] = decodeString(1087618860 + (char) -15216, -1087749930 - -(char) -14007, (int)id);
        cache[69] = decodeString(1087618860 + (char) -15215, 1087749930 - (char) -13551, (int)id);
        cache[70] = decodeString(1087618860 + (char) -15214, -1087618860 + -(char) -11021, (int)id);
        cache[71] = decodeString(1087618860 + (char) -15213, -1087749930 - -(char) -13520, (int)id);
        // Slots are addressed by literal index, so inserting or removing an entry means
        // renumbering every later line by hand; the right-hand side of each line can be moved
        // without affecting other slots, since each call gets its own constants plus the shared
        // id.
        cache[72] = decodeString(1087618860 + (char) -15228, 1087618860 + (char) -8473, (int)id);
        cache[73] = decodeString(1087618860 + (char) -15227, -1087749930 - -(char) -2030, (int)id);
        cache[74] = decodeString(1087618860 + (char) -15226, 1087618860 + (char) -6800, (int)id);
        cache[75] = decodeString(1087618860 + (char) -15225, 1087618860 + (char) -11229, (int)id);
        cache[76] = decodeString(1087618860 + (char) -15224, -1087749930 - -(char) -8221, (int)id);
        cache[77] = decodeString(1087618860 + (char) -15223, 1087749930 - (char) -7972, (int)id);
        cache[78] = decodeString(1087618860 + (char) -15222, -1087749930 - -(char) -2550, (int)id);
        cache[79] = decodeString(1087618860 + (char) -15221, 1087618860 + (char) -6573, (int)id);
        cache[80] = decodeString(1087618860 + (char) -15236, -1087749930 - -(char) -14650, (int)id);
        cache[81] = decodeString(1087618860 + (char) -15235, 1087749930 - (char) -11157, (int)id);
        cache[82] = decodeString(1087618860 + (char) -15234, -1087749930 - -(char) -3511, (int)id);
        cache[83] = decodeString(1087618860 + (char) -15233, -1087749930 - -(char) -9166, (int)id);
        cache[84] = decodeString(1087618860 + (char) -15232, 1087618860 + (char) -13305, (int)id);
        cache[85] = decodeString(1087618860 + (char) -15231, -1087749930 - -(char) -7646, (int)id);
        cache[86] = decodeString(1087618860 + (char) -15230, 1087749930 - (char) -980, (int)id);
        cache[87] = decodeString(1087618860 + (char) -15229, 1087618860 + (char) -5834, (int)id);
        cache[88] = decodeString(1087618860 + (char) -15244, 1087749930 - (char) -3414, (int)id);
        cache[89] = decodeString(1087618860 + (char) -15243, -1087749930 - -(char) -8104, (int)id);
        cache[90] = decodeString(1087618860 + (char) -15242, 1087749930 - (char) -5419, (int)id);
        cache[91] = decodeString(1087618860 + (char) -15241, -1087618860 + -(char) -1988, (int)id);
        cache[92] = decodeString(1087618860 + (char) -15240, 1087618860 + (char) -7133, (int)id);
        cache[93] = decodeString(1087618860 + (char) -15239, 1087618860 + (char) -3710, (int)id);
        cache[94] = decodeString(1087618860 + (char) -15238, -1087618860 + -(char) -10659, (int)id);
        cache[95] = decodeString(1087618860 + (char) -15237, -1087618860 + -(char) -1264, (int)id);
        cache[96] = decodeString(1087618860 + (char) -15252, 1087618860 + (char) -7394, (int)id);
        cache[97] = decodeString(1087618860 + (char) -15251, -1087618860 + -(char) -2403, (int)id);
        cache[98] = decodeString(1087618860 + (char) -15250, -1087749930 - -(char) -14472, (int)id);
        cache[99] = decodeString(1087618860 + (char) -15249, 1087618860 + (char) -4101, (int)id);
        cache[100] = decodeString(1087618860 + (char) -15248, -1087749930 - -(char) -5309, (int)id);
        cache[101] = decodeString(1087618860 + (char) -15247, -1087618860 + -(char) -12783, (int)id);
        cache[102] = decodeString(1087618860 + (char) -15246, -1087749930 - -(char) -12182, (int)id);
        cache[103] = decodeString(1087618860 + (char) -15245, -1087749930 - -(char) -3181, (int)id);
        cache[104] = decodeString(1087618860 + (char) -15260, -1087749930 - -(char) -13071, (int)id);
        cache[105] = decodeString(1087618860 + (char) -15259, 1087618860 + (char) -287, (int)id);
        cache[106] = decodeString(1087618860 + (char) -15258, -1087749930 - -(char) -13529, (int)id);
        cache[107] = decodeString(1087618860 + (char) -15257, -1087618860 + -(char) -16080, (int)id);
        cache[108] = decodeString(1087618860 + (char) -15256, 1087749930 - (char) -12514, (int)id);
        cache[109] = decodeString(1087618860 + (char) -15255, 1087618860 + (char) -5001, (int)id);
        cache[110] = decodeString(1087618860 + (char) -15254, -1087749930 - -(char) -14579, (int)id);
        cache[111] = decodeString(1087618860 + (char) -15253, -1087618860 + -(char) -11070, (int)id);
        cache[112] = decodeString(1087618860 + (char) -15268, -1087618860 + -(char) -10336, (int)id);
        cache[113] = decodeString(1087618860 + (char) -15267, -1087749930 - -(char) -9547, (int)id);
        cache[114] = decodeString(1087618860 + (char) -15266, -1087618860 + -(char) -5002, (int)id);
        cache[115] = decodeString(1087618860 + (char) -15265, -1087749930 - -(char) -14657, (int)id);
        cache[116] = decodeString(1087618860 + (char) -15264, 1087618860 + (char) -271, (int)id);
        cache[117] = decodeString(1087618860 + (char) -15263, -1087749930 - -(char) -8173, (int)id);
        cache[118] = decodeString(1087618860 + (char) -15262, -1087749930 - -(char) -1971, (int)id);
        cache[119] = decodeString(1087618860 + (char) -15261, 1087749930 - (char) -14915, (int)id);
        cache[120] = decodeString(1087618860 + (char) -15276, -1087618860 + -(char) -3547, (int)id);
        cache[121] = decodeString(1087618860 + (char) -15275, 1087618860 + (char) -9891, (int)id);
        cache[122] = decodeString(1087618860 + (char) -15274, -1087749930 - -(char) -9563, (int)id);
        cache[123] = decodeString(1087618860 + (char) -15273, 1087749930 - (char) -13986, (int)id);
        cache[124] = decodeString(1087618860 + (char) -15272, -1087618860 + -(char) -5230, (int)id);
        cache[125] = decodeString(1087618860 + (char) -15271, 1087618860 + (char) -10002, (int)id);
        cache[126] = decodeString(1087618860 + (char) -15270, -1087749930 - -(char) -9670, (int)id);
        cache[127] = decodeString(1087618860 + (char) -15269, 1087749930 - (char) -14020, (int)id);
        cache[128] = decodeString(1087618860 + (char) -15284, 1087618860 + (char) -9390, (int)id);
        cache[129] = decodeString(1087618860 + (char) -15283, 1087618860 + (char) -7888, (int)id);
        cache[130] = decodeString(1087618860 + (char) -15282, -1087618860 + -(char) -14776, (int)id);
        cache[131] = decodeString(1087618860 + (char) -15281, 1087749930 - (char) -2303, (int)id);
        cache[132] = decodeString(1087618860 + (char) -15280, -1087618860 + -(char) -10722, (int)id);
        cache[133] = decodeString(1087618860 + (char) -15279, 1087749930 - (char) -8045, (int)id);
        cache[134] = decodeString(1087618860 + (char) -15278, -1087618860 + -(char) -10306, (int)id);
        cache[135] = decodeString(1087618860 + (char) -15277, 1087618860 + (char) -6589, (int)id);
        cache[136] = decodeString(1087618860 + (char) -15292, -1087618860 + -(char) -428, (int)id);
        cache[137] = decodeString(1087618860 + (char) -15291, -1087749930 - -(char) -9559, (int)id);
        cache[138] = decodeString(1087618860 + (char) -15290, 1087749930 - (char) -14911, (int)id);
        cache[139] = decodeString(1087618860 + (char) -15289, -1087618860 + -(char) -14034, (int)id);
        cache[140] = decodeString(1087618860 + (char) -15288, -1087749930 - -(char) -13953, (int)id);
        cache[141] = decodeString(1087618860 + (char) -15287, -1087749930 - -(char) -13708, (int)id);
        cache[142] = decodeString(1087618860 + (char) -15286, 1087618860 + (char) -9470, (int)id);
        cache[143] = decodeString(1087618860 + (char) -15285, 1087749930 - (char) -16102, (int)id);
        cache[144] = decodeString(1087618860 + (char) -15300, 1087749930 - (char) -5832, (int)id);
        cache[145] = decodeString(1087618860 + (char) -15299, -1087618860 + -(char) -11561, (int)id);
        cache[146] = decodeString(1087618860 + (char) -15298, -1087749930 - -(char) -10787, (int)id);
        cache[147] = decodeString(1087618860 + (char) -15297, -1087749930 - -(char) -2698, (int)id);
        cache[148] = decodeString(1087618860 + (char) -15296, 1087618860 + (char) -10007, (int)id);
        cache[149] = decodeString(1087618860 + (char) -15295, 1087749930 - (char) -1406, (int)id);
        cache[150] = decodeString(1087618860 + (char) -15294, 1087618860 + (char) -5909, (int)id);
        cache[151] = decodeString(1087618860 + (char) -15293, 1087749930 - (char) -11955, (int)id);
        cache[152] = decodeString(1087618860 + (char) -15308, 1087749930 - (char) -11015, (int)id);
        cache[153] = decodeString(1087618860 + (char) -15307, -1087749930 - -(char) -6644, (int)id);
        cache[154] = decodeString(1087618860 + (char) -15306, 1087618860 + (char) -6717, (int)id);
        cache[155] = decodeString(1087618860 + (char) -15305, -1087749930 - -(char) -10655, (int)id);
        cache[156] = decodeString(1087618860 + (char) -15304, 1087618860 + (char) -7020, (int)id);
        cache[157] = decodeString(1087618860 + (char) -15303, 1087749930 - (char) -8839, (int)id);
        cache[158] = decodeString(1087618860 + (char) -15302, -1087749930 - -(char) -5176, (int)id);
        cache[159] = decodeString(1087618860 + (char) -15301, 1087749930 - (char) -5207, (int)id);
        cache[160] = decodeString(1087618860 + (char) -15316, 1087618860 + (char) -8790, (int)id);
        cache[161] = decodeString(1087618860 + (char) -15315, -1087749930 - -(char) -4258, (int)id);
        // The (int)id argument is the same for every call in this method, so only the two constant
        // arguments differ between slots.
        cache[162] = decodeString(1087618860 + (char) -15314, -1087618860 + -(char) -15516, (int)id);
        cache[163] = decodeString(1087618860 + (char) -15313, 1087749930 - (char) -3048, (int)id);
        cache[164] = decodeString(1087618860 + (char) -15312, 1087749930 - (char) -6401, (int)id);
        cache[165] = decodeString(1087618860 + (char) -15311, -1087618860 + -(char) -8882, (int)id);
        cache[166] = decodeString(1087618860 + (char) -15310, -1087618860 + -(char) -13949, (int)id);
        cache[167] = decodeString(1087618860 + (char) -15309, 1087618860 + (char) -12027, (int)id);
        cache[168] = decodeString(1087618860 + (char) -15324, 1087749930 - (char) -15186, (int)id);
        cache[169] = decodeString(1087618860 + (char) -15323, -1087618860 + -(char) -8804, (int)id);
        cache[170] = decodeString(1087618860 + (char) -15322, 1087618860 + (char) -8074, (int)id);
        cache[171] = decodeString(1087618860 + (char) -15321, -1087749930 - -(char) -14802, (int)id);
        cache[172] = decodeString(1087618860 + (char) -15320, -1087749930 - -(char) -547, (int)id);
        cache[173] = decodeString(1087618860 + (char) -15319, -1087749930 - -(char) -4415, (int)id);
        cache[174] = decodeString(1087618860 + (char) -15318, 1087618860 + (char) -4030, (int)id);
        cache[175] = decodeString(1087618860 + (char) -15317, -1087618860 + -(char) -11563, (int)id);
        cache[176] = decodeString(1087618860 + (char) -15332, -1087749930 - -(char) -1292, (int)id);
        cache[177] = decodeString(1087618860 + (char) -15331, -1087749930 - -(char) -9295, (int)id);
        cache[178] = decodeString(1087618860 + (char) -15330, 1087618860 + (char) -10995, (int)id);
        cache[179] = decodeString(1087618860 + (char) -15329, -1087618860 + -(char) -11316, (int)id);
        cache[180] = decodeString(1087618860 + (char) -15328, 1087618860 + (char) -5810, (int)id);
        cache[181] = decodeString(1087618860 + (char) -15327, 1087618860 + (char) -1222, (int)id);
        cache[182] = decodeString(1087618860 + (char) -15326, -1087618860 + -(char) -4986, (int)id);
        cache[183] = decodeString(1087618860 + (char) -15325, -1087618860 + -(char) -4698, (int)id);
        cache[184] = decodeString(1087618860 + (char) -15340, 1087618860 + (char) -9123, (int)id);
        cache[185] = decodeString(1087618860 + (char) -15339, 1087618860 + (char) -2558, (int)id);
        cache[186] = decodeString(1087618860 + (char) -15338, -1087618860 + -(char) -8053, (int)id);
        cache[187] = decodeString(1087618860 + (char) -15337, -1087749930 - -(char) -9115, (int)id);
        cache[188] = decodeString(1087618860 + (char) -15336, -1087749930 - -(char) -15607, (int)id);
        cache[189] = decodeString(1087618860 + (char) -15335, -1087618860 + -(char) -4924, (int)id);
        cache[190] = decodeString(1087618860 + (char) -15334, -1087618860 + -(char) -4725, (int)id);
        cache[191] = decodeString(1087618860 + (char) -15333, -1087618860 + -(char) -9198, (int)id);
        cache[192] = decodeString(1087618860 + (char) -15348, -1087618860 + -(char) -4555, (int)id);
        cache[193] = decodeString(1087618860 + (char) -15347, -1087749930 - -(char) -5154, (int)id);
        cache[194] = decodeString(1087618860 + (char) -15346, -1087618860 + -(char) -15610, (int)id);
        cache[195] = decodeString(1087618860 + (char) -15345, -1087749930 - -(char) -14795, (int)id);
        cache[196] = decodeString(1087618860 + (char) -15344, -1087749930 - -(char) -8327, (int)id);
        cache[197] = decodeString(1087618860 + (char) -15343, 1087749930 - (char) -2669, (int)id);
        cache[198] = decodeString(1087618860 + (char) -15342, -1087749930 - -(char) -5049, (int)id);
        cache[199] = decodeString(1087618860 + (char) -15341, -1087749930 - -(char) -998, (int)id);
        cache[200] = decodeString(1087618860 + (char) -15356, -1087749930 - -(char) -5861, (int)id);
        cache[201] = decodeString(1087618860 + (char) -15355, -1087749930 - -(char) -14010, (int)id);
        cache[202] = decodeString(1087618860 + (char) -15354, 1087749930 - (char) -8362, (int)id);
        cache[203] = decodeString(1087618860 + (char) -15353, 1087749930 - (char) -6730, (int)id);
        cache[204] = decodeString(1087618860 + (char) -15352, 1087618860 + (char) -10608, (int)id);
        cache[205] = decodeString(1087618860 + (char) -15351, -1087749930 - -(char) -4180, (int)id);
        cache[206] = decodeString(1087618860 + (char) -15350, 1087618860 + (char) -13640, (int)id);
        cache[207] = decodeString(1087618860 + (char) -15349, -1087618860 + -(char) -8655, (int)id);
        cache[208] = decodeString(1087618860 + (char) -15364, -1087618860 + -(char) -14640, (int)id);
        cache[209] = decodeString(1087618860 + (char) -15363, 1087749930 - (char) -13566, (int)id);
        cache[210] = decodeString(1087618860 + (char) -15362, 1087618860 + (char) -11323, (int)id);
        cache[211] = decodeString(1087618860 + (char) -15361, 1087618860 + (char) -9699, (int)id);
        cache[212] = decodeString(1087618860 + (char) -15360, 1087618860 + (char) -185, (int)id);
        cache[213] = decodeString(1087618860 + (char) -15359, -1087618860 + -(char) -11545, (int)id);
        cache[214] = decodeString(1087618860 + (char) -15358, 1087749930 - (char) -1333, (int)id);
        cache[215] = decodeString(1087618860 + (char) -15357, 1087749930 - (char) -10976, (int)id);
        cache[216] = decodeString(1087618860 + (char) -15372, 1087618860 + (char) -6146, (int)id);
        cache[217] = decodeString(1087618860 + (char) -15371, -1087749930 - -(char) -12709, (int)id);
        cache[218] = decodeString(1087618860 + (char) -15370, -1087618860 + -(char) -1423, (int)id);
        cache[219] = decodeString(1087618860 + (char) -15369, -1087618860 + -(char) -6692, (int)id);
        cache[220] = decodeString(1087618860 + (char) -15368, -1087749930 - -(char) -11337, (int)id);
        cache[221] = decodeString(1087618860 + (char) -15367, 1087749930 - (char) -3001, (int)id);
        cache[222] = decodeString(1087618860 + (char) -15366, -1087618860 + -(char) -2019, (int)id);
        cache[223] = decodeString(1087618860 + (char) -15365, -1087618860 + -(char) -9623, (int)id);
        cache[224] = decodeString(1087618860 + (char) -15380, -1087618860 + -(char) -2988, (int)id);
        cache[225] = decodeString(1087618860 + (char) -15379, 1087618860 + (char) -12995, (int)id);
        cache[226] = decodeString(1087618860 + (char) -15378, -1087749930 - -(char) -12298, (int)id);
        cache[227] = decodeString(1087618860 + (char) -15377, -1087618860 + -(char) -7151, (int)id);
        cache[228] = decodeString(1087618860 + (char) -15376, -1087618860 + -(char) -2556, (int)id);
        cache[229] = decodeString(1087618860 + (char) -15375, 1087618860 + (char) -15076, (int)id);
        cache[230] = decodeString(1087618860 + (char) -15374, -1087749930 - -(char) -12042, (int)id);
        cache[231] = decodeString(1087618860 + (char) -15373, -1087618860 + -(char) -12858, (int)id);
        cache[232] = decodeString(1087618860 + (char) -15388, -1087749930 - -(char) -3778, (int)id);
        cache[233] = decodeString(1087618860 + (char) -15387, 1087618860 + (char) -2523, (int)id);
        cache[234] = decodeString(1087618860 + (char) -15386, -1087749930 - -(char) -4187, (int)id);
        cache[235] = decodeString(1087618860 + (char) -15385, -1087749930 - -(char) -7509, (int)id);
        cache[236] = decodeString(1087618860 + (char) -15384, 1087618860 + (char) -7752, (int)id);
        cache[237] = decodeString(1087618860 + (char) -15383, 1087749930 - (char) -11584, (int)id);
        cache[238] = decodeString(1087618860 + (char) -15382, 1087749930 - (char) -6457, (int)id);
        cache[239] = decodeString(1087618860 + (char) -15381, -1087749930 - -(char) -5097, (int)id);
        cache[240] = decodeString(1087618860 + (char) -15396, -1087749930 - -(char) -9843, (int)id);
        cache[241] = decodeString(1087618860 + (char) -15395, 1087618860 + (char) -747, (int)id);
        cache[242] = decodeString(1087618860 + (char) -15394, -1087618860 + -(char) -3426, (int)id);
        cache[243] = decodeString(1087618860 + (char) -15393, -1087749930 - -(char) -15669, (int)id);
        cache[244] = decodeString(1087618860 + (char) -15392, 1087618860 + (char) -6369, (int)id);
        cache[245] = decodeString(1087618860 + (char) -15391, -1087749930 - -(char) -14150, (int)id);
        cache[246] = decodeString(1087618860 + (char) -15390, -1087749930 - -(char) -9716, (int)id);
        cache[247] = decodeString(1087618860 + (char) -15389, 1087618860 + (char) -911, (int)id);
        cache[248] = decodeString(1087618860 + (char) -15404, -1087749930 - -(char) -4453, (int)id);
        cache[249] = decodeString(1087618860 + (char) -15403, 1087618860 + (char) -12239, (int)id);
        cache[250] = decodeString(1087618860 + (char) -15402, -1087618860 + -(char) -3663, (int)id);
        cache[251] = decodeString(1087618860 + (char) -15401, -1087749930 - -(char) -5733, (int)id);
        cache[252] = decodeString(1087618860 + (char) -15400, -1087618860 + -(char) -12550, (int)id);
        cache[253] = decodeString(1087618860 + (char) -15399, 1087618860 + (char) -1989, (int)id);
        cache[254] = decodeString(1087618860 + (char) -15398, 1087749930 - (char) -6446, (int)id);
        cache[255] = decodeString(1087618860 + (char) -15397, 1087749930 - (char) -9768, (int)id);
        cache[256] = decodeString(1087618860 + (char) -15412, 1087618860 + (char) -11049, (int)id);
        cache[257] = decodeString(1087618860 + (char) -15411, 1087618860 + (char) -3145, (int)id);
        cache[258] = decodeString(1087618860 + (char) -15410, -1087749930 - -(char) -11382, (int)id);
        cache[259] = decodeString(1087618860 + (char) -15409, 1087618860 + (char) -6170, (int)id);
        cache[260] = decodeString(1087618860 + (char) -15408, 1087618860 + (char) -11269, (int)id);
        cache[261] = decodeString(1087618860 + (char) -15407, 1087749930 - (char) -14864, (int)id);
        // Slots are written in ascending order, so if a call throws, only the slots before it have
        // been written and the rest of cache keeps whatever it held before.
        cache[262] = decodeString(1087618860 + (char) -15406, 1087749930 - (char) -3671, (int)id);
        cache[263] = decodeString(1087618860 + (char) -15405, 1087749930 - (char) -5237, (int)id);
        cache[264] = decodeString(1087618860 + (char) -15420, -1087749930 - -(char) -6908, (int)id);
        cache[265] = decodeString(1087618860 + (char) -15419, 1087618860 + (char) -4339, (int)id);
        cache[266] = decodeString(1087618860 + (char) -15418, -1087618860 + -(char) -7645, (int)id);
        cache[267] = decodeString(1087618860 + (char) -15417, -1087749930 - -(char) -8997, (int)id);
        cache[268] = decodeString(1087618860 + (char) -15416, -1087749930 - -(char) -6833, (int)id);
        cache[269] = decodeString(1087618860 + (char) -15415, -1087749930 - -(char) -6553, (int)id);
        cache[270] = decodeString(1087618860 + (char) -15414, 1087618860 + (char) -11253, (int)id);
        cache[271] = decodeString(1087618860 + (char) -15413, -1087618860 + -(char) -4290, (int)id);
        cache[272] = decodeString(1087618860 + (char) -15428, 1087749930 - (char) -14908, (int)id);
        cache[273] = decodeString(1087618860 + (char) -15427, 1087618860 + (char) -3928, (int)id);
        cache[274] = decodeString(1087618860 + (char) -15426, 1087749930 - (char) -10942, (int)id);
        cache[275] = decodeString(1087618860 + (char) -15425, -1087618860 + -(char) -9025, (int)id);
        cache[276] = decodeString(1087618860 + (char) -15424, -1087749930 - -(char) -12684, (int)id);
        cache[277] = decodeString(1087618860 + (char) -15423, 1087618860 + (char) -7539, (int)id);
        cache[278] = decodeString(1087618860 + (char) -15422, 1087618860 + (char) -1502, (int)id);
        cache[279] = decodeString(1087618860 + (char) -15421, 1087618860 + (char) -5193, (int)id);
        cache[280] = decodeString(1087618860 + (char) -15436, 1087618860 + (char) -3814, (int)id);
        cache[281] = decodeString(1087618860 + (char) -15435, 1087749930 - (char) -6613, (int)id);
        cache[282] = decodeString(1087618860 + (char) -15434, -1087749930 - -(char) -4870, (int)id);
        cache[283] = decodeString(1087618860 + (char) -15433, 1087749930 - (char) -3926, (int)id);
        cache[284] = decodeString(1087618860 + (char) -15432, -1087618860 + -(char) -6399, (int)id);
        cache[285] = decodeString(1087618860 + (char) -15431, -1087618860 + -(char) -11742, (int)id);
        cache[286] = decodeString(1087618860 + (char) -15430, -1087749930 - -(char) -15406, (int)id);
        cache[287] = decodeString(1087618860 + (char) -15429, 1087749930 - (char) -2133, (int)id);
        cache[288] = decodeString(1087618860 + (char) -15444, 1087618860 + (char) -6030, (int)id);
        cache[289] = decodeString(1087618860 + (char) -15443, 1087618860 + (char) -10813, (int)id);
        cache[290] = decodeString(1087618860 + (char) -15442, 1087749930 - (char) -4703, (int)id);
        cache[291] = decodeString(1087618860 + (char) -15441, -1087618860 + -(char) -11633, (int)id);
        cache[292] = decodeString(1087618860 + (char) -15440, -1087749930 - -(char) -1397, (int)id);
        cache[293] = decodeString(1087618860 + (char) -15439, 1087749930 - (char) -16536, (int)id);
        cache[294] = decodeString(1087618860 + (char) -15438, 1087749930 - (char) -2702, (int)id);
        cache[295] = decodeString(1087618860 + (char) -15437, -1087618860 + -(char) -15706, (int)id);
        cache[296] = decodeString(1087618860 + (char) -15452, 1087749930 - (char) -4517, (int)id);
        cache[297] = decodeString(1087618860 + (char) -15451, -1087618860 + -(char) -14115, (int)id);
        cache[298] = decodeString(1087618860 + (char) -15450, -1087618860 + -(char) -294, (int)id);
        cache[299] = decodeString(1087618860 + (char) -15449, 1087749930 - (char) -8757, (int)id);
        cache[300] = decodeString(1087618860 + (char) -15448, -1087749930 - -(char) -14401, (int)id);
        cache[301] = decodeString(1087618860 + (char) -15447, -1087749930 - -(char) -11213, (int)id);
        cache[302] = decodeString(1087618860 + (char) -15446, 1087749930 - (char) -8341, (int)id);
        cache[303] = decodeString(1087618860 + (char) -15445, 1087749930 - (char) -13983, (int)id);
        cache[304] = decodeString(1087618860 + (char) -15460, 1087749930 - (char) -7529, (int)id);
        cache[305] = decodeString(1087618860 + (char) -15459, -1087749930 - -(char) -11459, (int)id);
        cache[306] = decodeString(1087618860 + (char) -15458, 1087618860 + (char) -4351, (int)id);
        cache[307] = decodeString(1087618860 + (char) -15457, -1087749930 - -(char) -6212, (int)id);
        cache[308] = decodeString(1087618860 + (char) -15456, 1087618860 + (char) -2300, (int)id);
        cache[309] = decodeString(1087618860 + (char) -15455, 1087618860 + (char) -2519, (int)id);
        cache[310] = decodeString(1087618860 + (char) -15454, 1087618860 + (char) -6738, (int)id);
        cache[311] = decodeString(1087618860 + (char) -15453, -1087618860 + -(char) -4503, (int)id);
        cache[312] = decodeString(1087618860 + (char) -15468, 1087749930 - (char) -3041, (int)id);
        cache[313] = decodeString(1087618860 + (char) -15467, -1087749930 - -(char) -6534, (int)id);
        cache[314] = decodeString(1087618860 + (char) -15466, 1087749930 - (char) -4730, (int)id);
        cache[315] = decodeString(1087618860 + (char) -15465, 1087749930 - (char) -8931, (int)id);
        cache[316] = decodeString(1087618860 + (char) -15464, -1087749930 - -(char) -11461, (int)id);
        cache[317] = decodeString(1087618860 + (char) -15463, 1087749930 - (char) -14971, (int)id);
        cache[318] = decodeString(1087618860 + (char) -15462, -1087749930 - -(char) -2176, (int)id);
        cache[319] = decodeString(1087618860 + (char) -15461, -1087749930 - -(char) -10875, (int)id);
        cache[320] = decodeString(1087618860 + (char) -15476, -1087749930 - -(char) -10384, (int)id);
        cache[321] = decodeString(1087618860 + (char) -15475, -1087618860 + -(char) -8091, (int)id);
        cache[322] = decodeString(1087618860 + (char) -15474, 1087749930 - (char) -7266, (int)id);
        cache[323] = decodeString(1087618860 + (char) -15473, -1087618860 + -(char) -2718, (int)id);
        cache[324] = decodeString(1087618860 + (char) -15472, 1087618860 + (char) -10993, (int)id);
        cache[325] = decodeString(1087618860 + (char) -15471, -1087749930 - -(char) -4340, (int)id);
        cache[326] = decodeString(1087618860 + (char) -15470, 1087749930 - (char) -3062, (int)id);
        cache[327] = decodeString(1087618860 + (char) -15469, 1087749930 - (char) -9519, (int)id);
        cache[328] = decodeString(1087618860 + (char) -15484, -1087749930 - -(char) -7164, (int)id);
        cache[329] = decodeString(1087618860 + (char) -15483, -1087618860 + -(char) -6502, (int)id);
        cache[330] = decodeString(1087618860 + (char) -15482, -1087749930 - -(char) -12167, (int)id);
        cache[331] = decodeString(1087618860 + (char) -15481, 1087618860 + (char) -9215, (int)id);
        cache[332] = decodeString(1087618860 + (char) -15480, -1087749930 - -(char) -7976, (int)id);
        cache[333] = decodeString(1087618860 + (char) -15479, 1087749930 - (char) -6290, (int)id);
        cache[334] = decodeString(1087618860 + (char) -15478, 1087618860 + (char) -4089, (int)id);
        cache[335] = decodeString(1087618860 + (char) -15477, -1087618860 + -(char) -4642, (int)id);
        cache[336] = decodeString(1087618860 + (char) -15492, -1087618860 + -(char) -4559, (int)id);
        cache[337] = decodeString(1087618860 + (char) -15491, -1087618860 + -(char) -14215, (int)id);
        cache[338] = decodeString(1087618860 + (char) -15490, -1087618860 + -(char) -2991, (int)id);
        cache[339] = decodeString(1087618860 + (char) -15489, -1087618860 + -(char) -9203, (int)id);
        cache[340] = decodeString(1087618860 + (char) -15488, 1087618860 + (char) -6494, (int)id);
        cache[341] = decodeString(1087618860 + (char) -15487, 1087749930 - (char) -1568, (int)id);
        cache[342] = decodeString(1087618860 + (char) -15486, -1087618860 + -(char) -10894, (int)id);
        cache[343] = decodeString(1087618860 + (char) -15485, 1087618860 + (char) -6917, (int)id);
        cache[344] = decodeString(1087618860 + (char) -15500, -1087749930 - -(char) -1978, (int)id);
        cache[345] = decodeString(1087618860 + (char) -15499, -1087749930 - -(char) -14805, (int)id);
        cache[346] = decodeString(1087618860 + (char) -15498, -1087749930 - -(char) -3464, (int)id);
        cache[347] = decodeString(1087618860 + (char) -15497, 1087618860 + (char) -15492, (int)id);
        cache[348] = decodeString(1087618860 + (char) -15496, 1087749930 - (char) -13916, (int)id);
        cache[349] = decodeString(1087618860 + (char) -15495, 1087618860 + (char) -8459, (int)id);
        cache[350] = decodeString(1087618860 + (char) -15494, -1087618860 + -(char) -9547, (int)id);
        cache[351] = decodeString(1087618860 + (char) -15493, -1087618860 + -(char) -13366, (int)id);
        cache[352] = decodeString(1087618860 + (char) -15508, 1087618860 + (char) -11168, (int)id);
        cache[353] = decodeString(1087618860 + (char) -15507, -1087749930 - -(char) -12392, (int)id);
        cache[354] = decodeString(1087618860 + (char) -15506, -1087618860 + -(char) -3453, (int)id);
        cache[355] = decodeString(1087618860 + (char) -15505, 1087618860 + (char) -816, (int)id);
        cache[356] = decodeString(1087618860 + (char) -15504, 1087618860 + (char) -10594, (int)id);
        cache[357] = decodeString(1087618860 + (char) -15503, -1087749930 - -(char) -11839, (int)id);
        cache[358] = decodeString(1087618860 + (char) -15502, 1087618860 + (char) -338, (int)id);
        cache[359] = decodeString(1087618860 + (char) -15501, 1087749930 - (char) -516, (int)id);
        cache[360] = decodeString(1087618860 + (char) -15516, 1087749930 - (char) -1675, (int)id);
        cache[361] = decodeString(1087618860 + (char) -15515, 1087749930 - (char) -9426, (int)id);
        cache[362] = decodeString(1087618860 + (char) -15514, 1087618860 + (char) -2819, (int)id);
        cache[363] = decodeString(1087618860 + (char) -15513, -1087618860 + -(char) -8460, (int)id);
        cache[364] = decodeString(1087618860 + (char) -15512, -1087618860 + -(char) -15053, (int)id);
        cache[365] = decodeString(1087618860 + (char) -15511, -1087618860 + -(char) -2058, (int)id);
        cache[366] = decodeString(1087618860 + (char) -15510, 1087618860 + (char) -5733, (int)id);
        cache[367] = decodeString(1087618860 + (char) -15509, -1087618860 + -(char) -2348, (int)id);
        cache[368] = decodeString(1087618860 + (char) -15524, -1087618860 + -(char) -2532, (int)id);
        cache[369] = decodeString(1087618860 + (char) -15523, -1087749930 - -(char) -14813, (int)id);
        cache[370] = decodeString(1087618860 + (char) -15522, 1087618860 + (char) -9243, (int)id);
        cache[371] = decodeString(1087618860 + (char) -15521, 1087749930 - (char) -58, (int)id);
        cache[372] = decodeString(1087618860 + (char) -15520, 1087749930 - (char) -9237, (int)id);
        cache[373] = decodeString(1087618860 + (char) -15519, 1087618860 + (char) -605, (int)id);
        cache[374] = decodeString(1087618860 + (char) -15518, 1087618860 + (char) -1318, (int)id);
        cache[375] = decodeString(1087618860 + (char) -15517, -1087749930 - -(char) -768, (int)id);
        cache[376] = decodeString(1087618860 + (char) -15532, -1087749930 - -(char) -9022, (int)id);
        cache[377] = decodeString(1087618860 + (char) -15531, -1087749930 - -(char) -2119, (int)id);
        cache[378] = decodeString(1087618860 + (char) -15530, -1087618860 + -(char) -11515, (int)id);
        cache[379] = decodeString(1087618860 + (char) -15529, 1087749930 - (char) -9350, (int)id);
        cache[380] = decodeString(1087618860 + (char) -15528, 1087618860 + (char) -8666, (int)id);
        cache[381] = decodeString(1087618860 + (char) -15527, -1087618860 + -(char) -122, (int)id);
        cache[382] = decodeString(1087618860 + (char) -15526, 1087749930 - (char) -4250, (int)id);
        cache[383] = decodeString(1087618860 + (char) -15525, -1087749930 - -(char) -8354, (int)id);
        cache[384] = decodeString(1087618860 + (char) -15540, 1087618860 + (char) -5198, (int)id);
        cache[385] = decodeString(1087618860 + (char) -15539, 1087749930 - (char) -14627, (int)id);
        cache[386] = decodeString(1087618860 + (char) -15538, -1087749930 - -(char) -11746, (int)id);
        cache[387] = decodeString(1087618860 + (char) -15537, -1087749930 - -(char) -2328, (int)id);
        cache[388] = decodeString(1087618860 + (char) -15536, 1087749930 - (char) -2573, (int)id);
        cache[389] = decodeString(1087618860 + (char) -15535, -1087749930 - -(char) -10081, (int)id);
        cache[390] = decodeString(1087618860 + (char) -15534, -1087618860 + -(char) -10444, (int)id);
        cache[391] = decodeString(1087618860 + (char) -15533, 1087749930 - (char) -13358, (int)id);
        cache[392] = decodeString(1087618860 + (char) -15548, -1087618860 + -(char) -3138, (int)id);
        cache[393] = decodeString(1087618860 + (char) -15547, -1087618860 + -(char) -8754, (int)id);
        cache[394] = decodeString(1087618860 + (char) -15546, -1087618860 + -(char) -3627, (int)id);
        cache[395] = decodeString(1087618860 + (char) -15545, 1087749930 - (char) -15096, (int)id);
        cache[396] = decodeString(1087618860 + (char) -15544, 1087618860 + (char) -9676, (int)id);
        cache[397] = decodeString(1087618860 + (char) -15543, -1087618860 + -(char) -492, (int)id);
        cache[398] = decodeString(1087618860 + (char) -15542, 1087749930 - (char) -11819, (int)id);
        cache[399] = decodeString(1087618860 + (char) -15541, 1087618860 + (char) -636, (int)id);
        cache[400] = decodeString(1087618860 + (char) -15556, 1087749930 - (char) -8893, (int)id);
        cache[401] = decodeString(1087618860 + (char) -15555, -1087618860 + -(char) -4567, (int)id);
        cache[402] = decodeString(1087618860 + (char) -15554, 1087618860 + (char) -6640, (int)id);
        cache[403] = decodeString(1087618860 + (char) -15553, -1087618860 + -(char) -6979, (int)id);
        cache[404] = decodeString(1087618860 + (char) -15552, 1087618860 + (char) -14504, (int)id);
        cache[405] = decodeString(1087618860 + (char) -15551, -1087618860 + -(char) -7712, (int)id);
        cache[406] = decodeString(1087618860 + (char) -15550, -1087749930 - -(char) -16456, (int)id);
        cache[407] = decodeString(1087618860 + (char) -15549, -1087749930 - -(char) -11898, (int)id);
        cache[408] = decodeString(1087618860 + (char) -15564, -1087749930 - -(char) -9609, (int)id);
        cache[409] = decodeString(1087618860 + (char) -15563, 1087618860 + (char) -6056, (int)id);
        cache[410] = decodeString(1087618860 + (char) -15562, -1087749930 - -(char) -9727, (int)id);
        cache[411] = decodeString(1087618860 + (char) -15561, -1087618860 + -(char) -10472, (int)id);
        // Every slot gets a fresh assignment here, so a second call to initMembers overwrites all
        // 516 cache entries but leaves any text already stored in decodedStrings, including the
        // five primitive slots, as it was.
        cache[412] = decodeString(1087618860 + (char) -15560, -1087618860 + -(char) -3351, (int)id);
        cache[413] = decodeString(1087618860 + (char) -15559, 1087618860 + (char) -1743, (int)id);
        cache[414] = decodeString(1087618860 + (char) -15558, -1087618860 + -(char) -395, (int)id);
        cache[415] = decodeString(1087618860 + (char) -15557, -1087749930 - -(char) -11352, (int)id);
        cache[416] = decodeString(1087618860 + (char) -15572, 1087749930 - (char) -12417, (int)id);
        cache[417] = decodeString(1087618860 + (char) -15571, -1087749930 - -(char) -118, (int)id);
        cache[418] = decodeString(1087618860 + (char) -15570, -1087618860 + -(char) -2763, (int)id);
        cache[419] = decodeString(1087618860 + (char) -15569, -1087618860 + -(char) -10319, (int)id);
        cache[420] = decodeString(1087618860 + (char) -15568, 1087618860 + (char) -14758, (int)id);
        cache[421] = decodeString(1087618860 + (char) -15567, 1087749930 - (char) -1733, (int)id);
        cache[422] = decodeString(1087618860 + (char) -15566, 1087749930 - (char) -9348, (int)id);
        cache[423] = decodeString(1087618860 + (char) -15565, 1087749930 - (char) -2913, (int)id);
        cache[424] = decodeString(1087618860 + (char) -15580, 1087749930 - (char) -14043, (int)id);
        cache[425] = decodeString(1087618860 + (char) -15579, 1087618860 + (char) -1606, (int)id);
        cache[426] = decodeString(1087618860 + (char) -15578, -1087618860 + -(char) -7399, (int)id);
        cache[427] = decodeString(1087618860 + (char) -15577, -1087618860 + -(char) -5070, (int)id);
        cache[428] = decodeString(1087618860 + (char) -15576, 1087618860 + (char) -1917, (int)id);
        cache[429] = decodeString(1087618860 + (char) -15575, 1087749930 - (char) -9238, (int)id);
        cache[430] = decodeString(1087618860 + (char) -15574, 1087749930 - (char) -6596, (int)id);
        cache[431] = decodeString(1087618860 + (char) -15573, 1087618860 + (char) -7271, (int)id);
        cache[432] = decodeString(1087618860 + (char) -15588, -1087749930 - -(char) -2398, (int)id);
        cache[433] = decodeString(1087618860 + (char) -15587, 1087618860 + (char) -1660, (int)id);
        cache[434] = decodeString(1087618860 + (char) -15586, -1087749930 - -(char) -14550, (int)id);
        cache[435] = decodeString(1087618860 + (char) -15585, 1087618860 + (char) -11828, (int)id);
        cache[436] = decodeString(1087618860 + (char) -15584, -1087749930 - -(char) -13426, (int)id);
        cache[437] = decodeString(1087618860 + (char) -15583, 1087618860 + (char) -15881, (int)id);
        cache[438] = decodeString(1087618860 + (char) -15582, -1087618860 + -(char) -16074, (int)id);
        cache[439] = decodeString(1087618860 + (char) -15581, 1087618860 + (char) -4, (int)id);
        cache[440] = decodeString(1087618860 + (char) -15596, 1087618860 + (char) -194, (int)id);
        cache[441] = decodeString(1087618860 + (char) -15595, -1087618860 + -(char) -1578, (int)id);
        cache[442] = decodeString(1087618860 + (char) -15594, -1087749930 - -(char) -11884, (int)id);
        cache[443] = decodeString(1087618860 + (char) -15593, 1087618860 + (char) -1291, (int)id);
        cache[444] = decodeString(1087618860 + (char) -15592, 1087749930 - (char) -5455, (int)id);
        cache[445] = decodeString(1087618860 + (char) -15591, -1087618860 + -(char) -12604, (int)id);
        cache[446] = decodeString(1087618860 + (char) -15590, -1087749930 - -(char) -4015, (int)id);
        cache[447] = decodeString(1087618860 + (char) -15589, -1087749930 - -(char) -12377, (int)id);
        cache[448] = decodeString(1087618860 + (char) -15604, 1087749930 - (char) -7375, (int)id);
        cache[449] = decodeString(1087618860 + (char) -15603, -1087749930 - -(char) -15, (int)id);
        cache[450] = decodeString(1087618860 + (char) -15602, 1087618860 + (char) -14096, (int)id);
        cache[451] = decodeString(1087618860 + (char) -15601, -1087749930 - -(char) -10842, (int)id);
        cache[452] = decodeString(1087618860 + (char) -15600, -1087618860 + -(char) -12662, (int)id);
        cache[453] = decodeString(1087618860 + (char) -15599, 1087618860 + (char) -11477, (int)id);
        cache[454] = decodeString(1087618860 + (char) -15598, -1087749930 - -(char) -14396, (int)id);
        cache[455] = decodeString(1087618860 + (char) -15597, 1087749930 - (char) -15387, (int)id);
        cache[456] = decodeString(1087618860 + (char) -15612, 1087618860 + (char) -4482, (int)id);
        cache[457] = decodeString(1087618860 + (char) -15611, 1087618860 + (char) -10130, (int)id);
        cache[458] = decodeString(1087618860 + (char) -15610, -1087749930 - -(char) -2877, (int)id);
        cache[459] = decodeString(1087618860 + (char) -15609, 1087749930 - (char) -9002, (int)id);
        cache[460] = decodeString(1087618860 + (char) -15608, -1087618860 + -(char) -6117, (int)id);
        cache[461] = decodeString(1087618860 + (char) -15607, 1087618860 + (char) -5147, (int)id);
        cache[462] = decodeString(1087618860 + (char) -15606, -1087749930 - -(char) -12206, (int)id);
        cache[463] = decodeString(1087618860 + (char) -15605, 1087749930 - (char) -15774, (int)id);
        cache[464] = decodeString(1087618860 + (char) -15620, 1087749930 - (char) -12946, (int)id);
        cache[465] = decodeString(1087618860 + (char) -15619, 1087749930 - (char) -11302, (int)id);
        cache[466] = decodeString(1087618860 + (char) -15618, 1087749930 - (char) -19, (int)id);
        cache[467] = decodeString(1087618860 + (char) -15617, -1087749930 - -(char) -14973, (int)id);
        cache[468] = decodeString(1087618860 + (char) -15616, -1087618860 + -(char) -7483, (int)id);
        cache[469] = decodeString(1087618860 + (char) -15615, -1087749930 - -(char) -9083, (int)id);
        cache[470] = decodeString(1087618860 + (char) -15614, -1087618860 + -(char) -1228, (int)id);
        cache[471] = decodeString(1087618860 + (char) -15613, -1087618860 + -(char) -11996, (int)id);
        cache[472] = decodeString(1087618860 + (char) -15628, -1087618860 + -(char) -13599, (int)id);
        cache[473] = decodeString(1087618860 + (char) -15627, -1087749930 - -(char) -12129, (int)id);
        cache[474] = decodeString(1087618860 + (char) -15626, 1087618860 + (char) -8908, (int)id);
        cache[475] = decodeString(1087618860 + (char) -15625, 1087749930 - (char) -15557, (int)id);
        cache[476] = decodeString(1087618860 + (char) -15624, -1087618860 + -(char) -6991, (int)id);
        cache[477] = decodeString(1087618860 + (char) -15623, -1087749930 - -(char) -3494, (int)id);
        cache[478] = decodeString(1087618860 + (char) -15622, 1087749930 - (char) -7717, (int)id);
        cache[479] = decodeString(1087618860 + (char) -15621, -1087618860 + -(char) -11795, (int)id);
        cache[480] = decodeString(1087618860 + (char) -15636, -1087618860 + -(char) -14205, (int)id);
        cache[481] = decodeString(1087618860 + (char) -15635, -1087749930 - -(char) -2241, (int)id);
        cache[482] = decodeString(1087618860 + (char) -15634, 1087618860 + (char) -9535, (int)id);
        cache[483] = decodeString(1087618860 + (char) -15633, -1087749930 - -(char) -6638, (int)id);
        cache[484] = decodeString(1087618860 + (char) -15632, -1087618860 + -(char) -4834, (int)id);
        cache[485] = decodeString(1087618860 + (char) -15631, 1087618860 + (char) -12946, (int)id);
        cache[486] = decodeString(1087618860 + (char) -15630, 1087749930 - (char) -8321, (int)id);
        cache[487] = decodeString(1087618860 + (char) -15629, -1087749930 - -(char) -13867, (int)id);
        cache[488] = decodeString(1087618860 + (char) -15644, -1087618860 + -(char) -10946, (int)id);
        cache[489] = decodeString(1087618860 + (char) -15643, 1087618860 + (char) -1121, (int)id);
        cache[490] = decodeString(1087618860 + (char) -15642, -1087749930 - -(char) -10181, (int)id);
        cache[491] = decodeString(1087618860 + (char) -15641, -1087618860 + -(char) -4638, (int)id);
        cache[492] = decodeString(1087618860 + (char) -15640, -1087749930 - -(char) -1605, (int)id);
        cache[493] = decodeString(1087618860 + (char) -15639, -1087618860 + -(char) -2023, (int)id);
        cache[494] = decodeString(1087618860 + (char) -15638, 1087618860 + (char) -3640, (int)id);
        cache[495] = decodeString(1087618860 + (char) -15637, -1087618860 + -(char) -2336, (int)id);
        cache[496] = decodeString(1087618860 + (char) -15652, 1087618860 + (char) -10275, (int)id);
        cache[497] = decodeString(1087618860 + (char) -15651, -1087618860 + -(char) -8247, (int)id);
        cache[498] = decodeString(1087618860 + (char) -15650, 1087618860 + (char) -4254, (int)id);
        cache[499] = decodeString(1087618860 + (char) -15649, -1087749930 - -(char) -1031, (int)id);
        cache[500] = decodeString(1087618860 + (char) -15648, 1087618860 + (char) -2051, (int)id);
        cache[501] = decodeString(1087618860 + (char) -15647, 1087618860 + (char) -687, (int)id);
        cache[502] = decodeString(1087618860 + (char) -15646, -1087618860 + -(char) -2263, (int)id);
        cache[503] = decodeString(1087618860 + (char) -15645, 1087618860 + (char) -1363, (int)id);
        cache[504] = decodeString(1087618860 + (char) -15660, 1087749930 - (char) -9081, (int)id);
        cache[505] = decodeString(1087618860 + (char) -15659, -1087618860 + -(char) -11942, (int)id);
        cache[506] = decodeString(1087618860 + (char) -15658, 1087749930 - (char) -8886, (int)id);
        cache[507] = decodeString(1087618860 + (char) -15657, -1087618860 + -(char) -12152, (int)id);
        cache[508] = decodeString(1087618860 + (char) -15656, -1087618860 + -(char) -1192, (int)id);
        cache[509] = decodeString(1087618860 + (char) -15655, -1087618860 + -(char) -6593, (int)id);
        cache[510] = decodeString(1087618860 + (char) -15654, 1087618860 + (char) -522, (int)id);
        cache[511] = decodeString(1087618860 + (char) -15653, 1087749930 - (char) -9119, (int)id);
        cache[512] = decodeString(1087618860 + (char) -15668, -1087749930 - -(char) -3221, (int)id);
        cache[513] = decodeString(1087618860 + (char) -15667, 1087618860 + (char) -4949, (int)id);
        cache[514] = decodeString(1087618860 + (char) -15666, -1087618860 + -(char) -5373, (int)id);
        // Slot 515 is the last index of both 516-slot arrays, so after this line every cache slot
        // has been assigned exactly once by this method.
        cache[515] = decodeString(1087618860 + (char) -15665, 1087618860 + (char) -3828, (int)id);
    }

}
