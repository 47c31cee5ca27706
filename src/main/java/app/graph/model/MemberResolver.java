package app.graph.model;

// Decodes obfuscated strings held in a cache and stores the decoded results, using the key bits of two longs.
public class MemberResolver
{

    private static final Object[] cache;
    private static final String[] decodedStrings;

    /**
     * Returns the slot index derived from the two keys and fills decodedStrings at that slot once,
     * so later calls with the same keys reuse the result.
     */
    private static int decodeString(long long1, long long0)
    {
        long _mask = long1 ^ ((long0 << 48) | long0);
        // The top 18 bits form the index, so it is never negative but must stay below both array
        // lengths.
        int idx = (int)(_mask >>> 46);
        if(decodedStrings[idx] != null) return idx;
        Object _raw = cache[idx];
        // Non-String entries get no decoded slot, so callers must expect decodedStrings[idx] to
        // stay null.
        if(!(_raw instanceof String))
        {
            return idx;
        }

        int baseKey = 0;
        // Bits 42 to 47 choose baseKey, and each of the 64 cases gives a different value from 0 to
        // 63.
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
                baseKey = 63; break;
        }

        int shifts[] = new int[6];
        for(int j = 0; j < shifts.length; j++)
        {
            // Six 7-bit fields fill bits 0 to 41, with j = 0 taking bits 35 to 41. baseKey is
            // subtracted modulo 128, so a field of 5 with baseKey 12 gives 121.
            shifts[j] = (int)((_mask >>> (7 * (5 - j)) & 0x7f)) - baseKey;
            if(shifts[j] < 0) shifts[j] += 128;
        }

        char[] _chars = ((String)_raw).toCharArray();
        for(int i = 0; i < _chars.length; i++)
        {
            int k = shifts[i % shifts.length];
            // A zero key ends decoding, so every later char stays as stored even where another key
            // is nonzero.
            if(k == 0) break;
            // The key is below 128, so only the low seven bits of a char can change.
            _chars[i] = (char) (_chars[i] ^ k);
        }

        decodedStrings[idx] = new String(_chars);
        return idx;
    }

}
