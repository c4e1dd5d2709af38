/*
 * Exposes, as public mutable fields, the state a Matroska parse carries from one element callback
 * to the next. It also declares the abstract reads, timecode scaling, sample writes and element
 * checks that a subclass supplies. Nothing here orders the calls or keeps the fields consistent;
 * that rests on the code that drives it.
 */
package mkv;

import android.util.SparseArray;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.LongArray;
import androidx.media3.extractor.ExtractorInput;

import bytes.ParsableBytes;

import java.io.IOException;

/**
 * Stands in for the private block-parsing state of media3's MatroskaExtractor, which its element
 * processor (app.host.MultiTargetListener) reads and writes.
 */
public abstract class MkvExtractor {
    public VarintReader varintReader;
    public SparseArray tracks;
    public ParsableBytes scratch;
    public ParsableBytes seekEntryIdBytes;
    public ParsableBytes supplementalData;
    public MkvTrack currentTrack;
    public LongArray cueTimesUs;
    public LongArray cueClusterPositions;
    public boolean seenClusterPositionForCurrentCuePoint;
    public boolean blockHasReferenceBlock;
    public int blockState;
    /**
     * blockSampleSizes holds one size per laced sample of the current block, blockSampleCount says
     * how many of those sizes are valid, and blockSampleIndex is the next sample to write.
     */
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockSampleIndex;
    public int blockFlags;
    public int blockAdditionalId;
    public int seekEntryId;
    public long blockDurationUs;
    public long blockTimeUs;
    public long blockGroupDiscardPaddingNs;
    public long clusterTimecodeUs;
    public long timecodeScale;
    public long seekEntryPosition;
    public long segmentContentPosition;

    public abstract void readScratch(ExtractorInput input, int requiredLength) throws IOException;

    /**
     * Declared to throw ParserException, so a subclass can reject a timecode it cannot scale.
     */
    public abstract long scaleTimecodeToUs(long unscaledTimecode) throws ParserException;

    public abstract int writeSampleData(ExtractorInput input, MkvTrack track, int size, boolean isBlockGroup) throws IOException;

    public abstract void commitSampleToOutput(MkvTrack track, long timeUs, int flags, int size, int offset);

    public abstract void assertInTrackEntry(int id) throws ParserException;

    public abstract void assertInCues(int id) throws ParserException;
}
