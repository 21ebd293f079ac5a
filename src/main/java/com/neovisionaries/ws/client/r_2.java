package com.neovisionaries.ws.client;

/**
 * A canonical Huffman decoder built from the code length of each symbol.
 */
class r_2
{
    /**
     * The minimum code length (never less than 1).
     */
    private final int a;


    /**
     * The maximum code length.
     */
    private final int b;


    /**
     * The maximum code value for each code length.
     */
    private final int[] a_3;


    /**
     * The symbols, indexed by their code value.
     */
    private final int[] b_4;


    /**
     * @param codeLengths
     *         The code length of each symbol.
     */
    public r_2(int[] codeLengths)
    {
        // Clamped to 1 so decoding never tries a zero-length code; symbols with length 0 get no
        // code at all.
        this.a = Math.max(u_2.a(codeLengths), 1);
        this.b = u_2.b(codeLengths);

        // counts: The number of codes for each code length.
        int[] counts = a(codeLengths, b);

        // Initialize limits.
        // The initial value of every element in limits is -1.
        Object[] output = { null, null };
        // The output array carries two extra results back: the first code of each length in slot 0
        // and the last code value in slot 1.
        a_3 = a(counts, b, output);

        // The extra results of the limits calculation.
        int[] huffmanCodes = (int[]) output[0];
        int totalCodes = (int)output[1];

        // Initialize symbols.
        b_4 = a(codeLengths, huffmanCodes, totalCodes);
    }


    /**
     * Create an array of the given size with every element set to the given value.
     */
    private static int[] a(int size, int element) {
        int[] array = new int[size];
        for (int i = 0; i < size; i++)
        {
            array[i] = element;
        }

        return array;
    }


    /**
     * Count the codes of each code length.
     */
    private static int[] a(int[] codeLengths, final int maxCodeLength)
    {
        int[] counts = new int[maxCodeLength + 1];

        for (int i = 0; i < codeLengths.length; ++i)
        {
            // Every code length must lie between 0 and maxCodeLength, or this index is out of
            // range.
            counts[codeLengths[i]]++;
        }

        return counts;
    }


    /**
     * Compute the maximum code value for each code length. The first code of each
     * length is stored into {@code output[0]} and the last code value into
     * {@code output[1]}.
     */
    private static int[] a(int[] counts, final int maxCodeLength, Object[] output)
    {
        // Initialize the array L with -1.
        int[] limits = a(maxCodeLength + 1, -1);

        int code = 0;        // The huffman code of the current length.
        int totalCodes = 0;  // The last code value of the current length.

        // Codes of length 0 are not counted.
        counts[0] = 0;
        int[] huffmanCodes = new int[maxCodeLength + 1];

        for (int length = 1; length < counts.length; length++)
        {
            // Canonical rule: the first code of a length is the previous first code plus the
            // previous count, shifted left. For lengths {1,2,2}, length 1 starts at 0 with limit
            // 0, and length 2 starts at (0+1)<<1 = 2 with limit 2+2-1 = 3.
            code = (code + counts[length - 1]) << 1;
            huffmanCodes[length] = code;
            totalCodes = code + counts[length] - 1;

            // Calculate max code value (limit) for each code length.
            limits[length] = totalCodes;
        }

        output[0] = huffmanCodes;
        // The last loop pass gives the last code of the longest length, which sizes the symbol
        // table indexed by code value.
        output[1] = totalCodes;

        return limits;
    }


    /**
     * Place every symbol with a non-zero code length at its code value.
     */
    private static int[] a(int[] codeLengths, int[] huffmanCodes, int totalCodes)
    {
        // Initialize the array S with 0.
        int[] symbols = new int[totalCodes + 1];

        for (int code = 0; code < codeLengths.length; code++)
        {
            int length = codeLengths[code];

            if (length != 0)
            {
                symbols[huffmanCodes[length]] = code;
                // This advances the shared first-code array, so symbols of equal length get
                // consecutive codes in symbol-index order. The loop variable "code" is the symbol
                // index.
                ++huffmanCodes[length];
            }
        }

        return symbols;
    }


    /**
     * Decode one symbol starting at the bit index {@code bitIndex[0]} and advance
     * the index past the code that was read.
     */
    public int a(c_2 bitSource, int[] bitIndex) throws n_2
    {
        for (int length = this.a; length <= this.b; length++)
        {
            int limit = this.a_3[length];

            // A negative limit marks a length that has no codes, so no bits are read for it.
            if (limit >= 0)
            {
                int value = bitSource.b(bitIndex[0], length);
                if (limit >= value)
                {
                    int symbol = this.b_4[value];
                    // The index advances only on a match; on failure the exception reports the
                    // index where the bad code starts.
                    bitIndex[0] += length;
                    return symbol;
                }
            }
        }

        throw new n_2(
                String.format("[%s] Bad code at the bit index '%d'.", getClass().getSimpleName(), bitIndex[0]));
    }
}
