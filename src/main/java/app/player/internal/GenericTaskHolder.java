/*
 * Bundles several small helpers, and the constructor used decides which one an instance serves: a
 * Realm change-set wrapper, a codec-list query, a growable long array, a bitmap-to-bytes
 * transcoder, an EBML-style varint reader, a bottom-sheet state command, or PIN-dialog callbacks
 * for several screens. Each method casts data to the type its helper needs and treats position as
 * that helper's counter or parameter. Only the methods that match the constructor's data are
 * usable. The codec methods fill data lazily, and the long array and the varint reader advance
 * position as they store or consume values.
 */
package app.player.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCLiveActivity;
import com.ib.player.xc.activities.XCMovieActivity;
import com.ib.player.xc.activities.mobile.XCMobileLiveActivity;
import com.ib.player.xc.mobile.activities.MobileLiveActivity;

import app.category.TaggedWrapper;
import app.list2.MediaAdapter;
import app.ui.PinListener;
import app.ui2.PlaylistGroupFragment;

import io.realm.RealmResults;
import io.realm.internal.OsCollectionChangeSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class GenericTaskHolder implements CodecQuery, AccessibilityViewCommand, ResourceTranscoder, PinListener, io.realm.OrderedCollectionChangeSet {

    /**
     * Chooses the screen for the PIN callbacks (8, 9, 10 or the default); other methods do not
     * read it.
     */
    public final int kind;
    /**
     * Helper-specific payload: a change set, codec array, long array, parse buffer, compress
     * format, bottom sheet, list or screen.
     */
    public Object data;
    /**
     * Helper-specific integer: a state ordinal plus one, codec-list kind, element count, JPEG
     * quality, bytes read, sheet state or category index.
     */
    public int position;

    public GenericTaskHolder(OsCollectionChangeSet osCollectionChangeSet) {
        this.kind = 14;
        this.data = osCollectionChangeSet;
        // The first async callback maps to 1 and any later one to 2, so getState returns the first
        // or the second declared State constant.
        this.position = osCollectionChangeSet.isFirstAsyncCallback() ? 1 : 2;
    }

    /**
     * Kind 14: position holds the state as its ordinal + 1.
     */
    @Override
    public State getState() {
        // Any other value of position throws ArrayIndexOutOfBoundsException.
        return State.values()[position - 1];
    }

    private void reset() {
    }

    /**
     * Kind 12 gets an 8-byte parse buffer for readVarInt, kind 16 an empty long array with room
     * for 32 values, and any other kind the JPEG format at quality 100 for transcode.
     */
    public GenericTaskHolder(int i) {
        this.kind = i;
        switch (i) {

            case 12: {
                this.data = new ParsableByteArray(8);
                break;
            }
            case 16: {
                this.data = new long[32];
                break;
            }
            default: {
                this.data = Bitmap.CompressFormat.JPEG;
                this.position = 100;
                break;
            }
        }
    }

    /**
     * Applies a confirmed PIN for the category at position. Kinds 8 and 10 reload the live channel
     * grid, kind 9 reloads the movie grid, and any other kind opens the mobile live screen with
     * the index passed as "category_pos".
     */
    @Override
    public void onConfirmed() {
        switch (kind) {
            case 10: {
                XCMobileLiveActivity activity = (XCMobileLiveActivity) this.data;
                int categoryPosition = activity.selectedCategory = position;
                // The header counts categories from one: position 2 gives "3 • Group : " followed
                // by the category name.
                activity.headerText = activity.selectedCategory + 1 + " \u2022 Group : " + ((CategoryModel) activity.categories.get(activity.selectedCategory)).getName();
                // Channels are queried again with an empty filter, and the grid jumps back to its
                // first item.
                RealmResults channels = activity.channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) activity.categories.get(categoryPosition), "", activity.isNonXcSource);
                activity.channelAdapter.updateChannels(-1, channels);
                activity.channelGrid.setSelectedPosition(0);
                break;
            }
            case 9: {
                XCMovieActivity activity = (XCMovieActivity) this.data;
                int categoryPosition = position;
                activity.selectedCategory = categoryPosition;
                // The search text is cleared and the query runs with an empty filter, so the count
                // in the title covers the whole category.
                activity.searchMoviesField.setText("");
                activity.movies = TaggedWrapper.getRealmInstance().queryMoviesByCategorySort((CategoryModel) activity.categories.get(categoryPosition), "", activity.isM3u, activity.sortOrder);
                activity.categoryText.setText(((CategoryModel) activity.categories.get(categoryPosition)).getName() + "(" + activity.movies.size() + ")");
                activity.movieAdapter.setItems(activity.movies);
                MediaAdapter adapter = activity.movieAdapter;
                // Clearing the adapter's selection and notifying the old position redraws the item
                // that was highlighted before.
                int previousPosition = adapter.selectedPosition;
                adapter.selectedPosition = -1;
                adapter.notifyItemChanged(previousPosition);
                adapter.notifyItemChanged(adapter.selectedPosition);
                activity.movieGrid.setSelectedPosition(0);
                break;
            }
            case 8: {
                XCLiveActivity activity = (XCLiveActivity) this.data;
                int categoryPosition = activity.categoryIndex = position;
                activity.currentDate = activity.categoryIndex + 1 + " \u2022 Group : " + ((CategoryModel) activity.categories.get(activity.categoryIndex)).getName();
                RealmResults channels = activity.channels = TaggedWrapper.getRealmInstance().queryChannelsByCategoryFilter((CategoryModel) activity.categories.get(categoryPosition), "", activity.m3uMode);
                activity.channelAdapter.updateChannels(-1, channels);
                activity.channelGrid.setSelectedPosition(0);
                break;
            }
            default: {
                Intent intent = new Intent(((PlaylistGroupFragment) this.data).requireContext(), MobileLiveActivity.class);
                intent.putExtra("category_pos", position);
                ((PlaylistGroupFragment) this.data).startActivity(intent);

                break;
            }
        }
    }

    /**
     * Each range getter returns the wrapped Realm change set's ranges directly.
     */
    @Override
    public Range[] getDeletionRanges() {
        return ((OsCollectionChangeSet) data).getDeletionRanges();
    }

    public GenericTaskHolder(int i, int kind, Object[] values) {
        this.kind = kind;
        this.position = i;
        this.data = values;
    }

    /**
     * Compresses the bitmap into memory using the format in data at quality position, recycles the
     * source only after compressing, and returns the bytes as a new resource.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        ByteArrayOutputStream bufferedOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) data, position, bufferedOutputStream);
        resource.recycle();
        return new BytesResource(bufferedOutputStream.toByteArray());
    }

    public GenericTaskHolder(int i, int kind, Object obj) {
        this.kind = kind;
        this.data = obj;
        this.position = i;
    }

    /**
     * The codec list is loaded on first use by whichever of getCodecCount or getCodecInfo runs
     * first. An index out of range throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public MediaCodecInfo getCodecInfo(int i) {
        if (((MediaCodecInfo[]) this.data) == null) {
            // Position selects the MediaCodecList kind: 0 for regular codecs, 1 for all codecs.
            this.data = new MediaCodecList(this.position).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data)[i];
    }

    @Override
    public Range[] getInsertionRanges() {
        return ((OsCollectionChangeSet) data).getInsertionRanges();
    }

    @Override
    public Range[] getChangeRanges() {
        return ((OsCollectionChangeSet) data).getChangeRanges();
    }

    /**
     * Moves the bottom sheet to the state held in position and always reports the action as
     * handled.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) this.data).setState(this.position);
        return true;
    }

    /**
     * Appends a value and doubles the storage when it is full: adding the 33rd value to a 32-slot
     * array copies it into 64 slots. Data must hold a long array, as the kind 16 constructor sets
     * up.
     */
    public void addLong(long value) {
        int length = this.position;
        long[] values = (long[]) this.data;
        if (length == values.length) {
            this.data = Arrays.copyOf(values, length * 2);
        }
        long[] grown = (long[]) this.data;
        int i = this.position;
        this.position = i + 1;
        grown[i] = value;

    }

    /**
     * Bounds are checked against the stored count, not the capacity, so slots that growth
     * allocated but nothing has written cannot be read.
     */
    public long getLong(int i) {
        if (i >= 0 && i < this.position) {
            return ((long[]) this.data)[i];
        }
        throw new IndexOutOfBoundsException("Invalid index " + i + ", size is " + this.position);
    }

    /**
     * True while position is below the list size; position starts at 0 with the list constructor.
     */
    public boolean hasNext() {
        if (this.position < ((ArrayList) this.data).size())
            return true;
        return false;
    }

    /**
     * Position is 1 when either flag is set, which makes the codec list include all codecs; data
     * stays null until the first query.
     */
    public GenericTaskHolder(boolean first, boolean second) {
        this.kind = 0;
        this.position = !first && !second ? 0 : 1;
    }

    @Override
    public boolean isFeatureRequired(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    @Override
    public int getCodecCount() {
        if (((MediaCodecInfo[]) this.data) == null) {
            this.data = new MediaCodecList(this.position).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data).length;
    }

    /**
     * Toasts the localized PIN prompt for kinds 8, 9 and 10; other kinds show nothing.
     */
    @Override
    public void onEmptyInput() {
        switch (kind) {
            case 10: {
                Toast.makeText(((com.ib.player.xc.activities.mobile.XCMobileLiveActivity) this.data), ((com.ib.player.xc.activities.mobile.XCMobileLiveActivity) this.data).words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                break;
            }
            case 9: {

                Toast.makeText(((com.ib.player.xc.activities.XCMovieActivity) this.data), ((com.ib.player.xc.activities.XCMovieActivity) this.data).words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                break;
            }
            case 8: {
                Toast.makeText(((com.ib.player.xc.activities.XCLiveActivity) this.data), ((com.ib.player.xc.activities.XCLiveActivity) this.data).words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public GenericTaskHolder(Range first, Range last) {
        this.kind = 17;
        this.position = 62;
        this.data = new Range[]{first, last};
    }

    public GenericTaskHolder(ArrayList list) {
        this.kind = 11;
        this.data = list;
    }

    /**
     * A null source throws NullPointerException before data or position is set.
     */
    public GenericTaskHolder(Object source, int i) {
        this.kind = 15;
        Objects.requireNonNull(source);
        this.data = source;
        this.position = i;
    }

    /**
     * Checks only the feature name against the capabilities.
     */
    @Override
    public boolean isFeatureSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(str);
    }

    /**
     * Toasts the localized wrong-PIN text for kinds 8 to 10, and a fixed English text on the
     * playlist-group fragment for any other kind.
     */
    @Override
    public void onWrongInput() {
        switch (kind) {
            case 10:
                Toast.makeText(((com.ib.player.xc.activities.mobile.XCMobileLiveActivity) this.data), ((com.ib.player.xc.activities.mobile.XCMobileLiveActivity) this.data).words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                break;
            case 9:

                Toast.makeText(((com.ib.player.xc.activities.XCMovieActivity) this.data), ((com.ib.player.xc.activities.XCMovieActivity) this.data).words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                break;
            case 8:

                Toast.makeText(((com.ib.player.xc.activities.XCLiveActivity) this.data), ((com.ib.player.xc.activities.XCLiveActivity) this.data).words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(((PlaylistGroupFragment) this.data).requireContext(), "Pin Incorrect!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Always true, so the codec queries need no availability check.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    public GenericTaskHolder(int i, Range range) {
        this.kind = 17;
        this.position = i;
        this.data = new Range[]{range};
    }

    // Reads an EBML-style variable-length integer; the leading one bit of the first byte gives the length.
    public long readVarInt(ExtractorInput input) throws IOException {
        // Peeking leaves the input position unchanged; position here counts the bytes consumed.
        input.peekFully(((ParsableByteArray) this.data).getData(), 0, 1, false);
        int firstByte = ((ParsableByteArray) this.data).getData()[0] & 255;
        // A zero first byte has no length marker, so Long.MIN_VALUE is returned and position does
        // not advance.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // Counts the zero bits before the marker bit: a first byte of 0x41 ends with mask 0x40 and
        // one extra byte.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // With the marker removed, 0x41 leaves 1; a following byte 0x02 then gives (1 << 8) + 2 =
        // 258, and position grows by 2.
        int value = firstByte & (~mask);
        input.peekFully(((ParsableByteArray) this.data).getData(), 1, extraBytes, false);
        for (int index = 0; index < extraBytes; index++) {
            value = (((ParsableByteArray) this.data).getData()[index + 1] & 255) + (value << 8);
        }
        this.position += extraBytes + 1;
        return value;
    }
}
