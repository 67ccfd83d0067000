package com.misadex;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.coremedia.iso.boxes.AbstractMediaHeaderBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SoundMediaHeaderBox;
import com.coremedia.iso.boxes.VideoMediaHeaderBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.AudioSpecificConfig;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.DecoderConfigDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.ESDescriptor;
import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.SLConfigDescriptor;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Container for the samples and metadata for a single track of audio or video.
 */
@TargetApi(16)
public class Track {
	/**
	 * Indicates if this track contains audio or video.
	 */
	public String handlerType;
	/**
	 * List of samples contained within this track.
	 */
	public ArrayList<Sample> samples;
	/**
	 * Unique identifier for the track within the movie.
	 */
	public long trackId =0L;
	/**
	 * Total duration of the samples within the track.
	 */
	public long defaultSampleDuration =0L;
	/**
	 * List of sample durations.
	 */
	public ArrayList<Long> sampleDurations;
	/**
	 * Width of the track if it contains video.
	 */
	public int width;
	/**
	 * Height of the track of it contains video.
	 */
	public int height;
	/**
	 * Audio volume of the track if it contains audio.
	 */
	public float volume;
	/**
	 * Media header box for the track.
	 */
	public AbstractMediaHeaderBox mediaHeaderBox = null;
	/**
	 * Sample description box describes the codec and initialiation data.
	 */
	public SampleDescriptionBox sampleDescriptionBox = null;
	/**
	 * Timescale indicates how many samples per second to ue for time description.
	 */
	public int timescale;
	/**
	 * Holds the 1-based sample numbers of key frames. It is null for audio tracks, which never
	 * record sync samples.
	 */
	public LinkedList<Integer> syncSamples;
	public Date creationTime;
	public boolean keyFrameOnly;
	public long lastPresentationTimeUs;
	public boolean firstSample;

	/**
	 * Creates a new Track object.
	 *
	 * @param id     Track identifier.
	 * @param format Format of the track.
	 * @throws Exception If fails to initialize the track with the format supplied.
	 */
	public Track(int id, MediaFormat format, boolean audio) throws Exception {
		// For video, the MediaFormat must supply width, height and MIME type. For audio, it must
		// supply sample rate and channel count.
		keyFrameOnly = false;
		sampleDurations = new ArrayList<Long>();
		samples = new ArrayList<Sample>();
		lastPresentationTimeUs = 0;
		firstSample = true;
		creationTime = new Date();
		volume = 0;

		trackId = id;
		if (!audio)    // 是视频处理情形
		{
			// Starting duration, in 90000-tick units: 3015 ticks is about 33.5 ms per frame.
			// addSample inserts before it, so it always remains the last entry.
			sampleDurations.add(3015L);
			defaultSampleDuration = 3015L;
			width = format.getInteger(MediaFormat.KEY_WIDTH);
			height = format.getInteger(MediaFormat.KEY_HEIGHT);
			// Video timestamps use 90000 ticks per second.
			timescale = 90000; // using a movie timescale
			syncSamples = new LinkedList<Integer>();
			handlerType = "vide";
			mediaHeaderBox = new VideoMediaHeaderBox();
			sampleDescriptionBox = new SampleDescriptionBox();
			final String mime = format.getString(MediaFormat.KEY_MIME);
			if (mime.equals("video/avc")) {
				VisualSampleEntry visualSampleEntry = new VisualSampleEntry("avc1");
				visualSampleEntry.setDataReferenceIndex(1);
				visualSampleEntry.setDepth(24);
				visualSampleEntry.setFrameCount(1);
				visualSampleEntry.setHorizresolution(72);
				visualSampleEntry.setVertresolution(72);
				visualSampleEntry.setWidth(width);
				visualSampleEntry.setHeight(height);
				AvcConfigurationBox avcConfigurationBox = new AvcConfigurationBox();
				if (format.getByteBuffer("csd-0") != null) {
					ArrayList<byte[]> spsArray = new ArrayList<byte[]>();
					ByteBuffer spsBuff = format.getByteBuffer("csd-0");
					// Skips a 4-byte start code in front of the SPS; the PPS below is read the
					// same way. Reading moves the position of the format's buffer. csd-1 has no
					// null check, so it must be present whenever csd-0 is.
					spsBuff.position(4);
					byte[] sps = new byte[spsBuff.remaining()];
					spsBuff.get(sps);
					spsArray.add(sps);
					ArrayList<byte[]> ppsArray = new ArrayList<byte[]>();
					ByteBuffer ppsBuff = format.getByteBuffer("csd-1");
					ppsBuff.position(4);
					byte[] pps = new byte[ppsBuff.remaining()];
					ppsBuff.get(pps);
					ppsArray.add(pps);
					avcConfigurationBox.setSequenceParameterSets(spsArray);
					avcConfigurationBox.setPictureParameterSets(ppsArray);
				}
				// Level 1.3 and High profile (100) are written as fixed values, regardless of what
				// the SPS contains.
				avcConfigurationBox.setAvcLevelIndication(13);
				avcConfigurationBox.setAvcProfileIndication(100);
				avcConfigurationBox.setBitDepthLumaMinus8(-1);
				avcConfigurationBox.setBitDepthChromaMinus8(-1);
				avcConfigurationBox.setChromaFormat(-1);
				avcConfigurationBox.setConfigurationVersion(1);
				// 3 means each NAL unit in a sample carries a 4-byte length prefix.
				avcConfigurationBox.setLengthSizeMinusOne(3);
				avcConfigurationBox.setProfileCompatibility(0);

				visualSampleEntry.addBox(avcConfigurationBox);
				sampleDescriptionBox.addBox(visualSampleEntry);
			} else {
				// Any other video MIME type leaves the sample description box empty.
				if (mime.equals("video/mp4v")) {
					VisualSampleEntry visualSampleEntry = new VisualSampleEntry("mp4v");
					visualSampleEntry.setDataReferenceIndex(1);
					visualSampleEntry.setDepth(24);
					visualSampleEntry.setFrameCount(1);
					visualSampleEntry.setHorizresolution(72);
					visualSampleEntry.setVertresolution(72);
					visualSampleEntry.setWidth(width);
					visualSampleEntry.setHeight(height);
					sampleDescriptionBox.addBox(visualSampleEntry);
				}
			}
		} else {
			// 1024 is the number of PCM samples in one AAC frame. With the timescale equal to the
			// sample rate, one frame lasts 1024 ticks.
			sampleDurations.add(1024L);
			defaultSampleDuration = 1024L;
			volume = 1;
			timescale = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			handlerType = "soun";
			mediaHeaderBox = new SoundMediaHeaderBox();
			sampleDescriptionBox = new SampleDescriptionBox();
			AudioSampleEntry audioSampleEntry = new AudioSampleEntry("mp4a");
			audioSampleEntry.setChannelCount(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
			audioSampleEntry.setSampleRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
			audioSampleEntry.setDataReferenceIndex(1);
			audioSampleEntry.setSampleSize(16);
			ESDescriptorBox esds = new ESDescriptorBox();
			ESDescriptor descriptor = new ESDescriptor();
			descriptor.setEsId(0);
			SLConfigDescriptor slConfigDescriptor = new SLConfigDescriptor();
			slConfigDescriptor.setPredefined(2);
			descriptor.setSlConfigDescriptor(slConfigDescriptor);
			DecoderConfigDescriptor decoderConfigDescriptor = new DecoderConfigDescriptor();
			// 0x40 marks MPEG-4 Audio, stream type 5 marks an audio stream, and object type 2 is
			// AAC LC.
			decoderConfigDescriptor.setObjectTypeIndication(0x40);
			decoderConfigDescriptor.setStreamType(5);
			decoderConfigDescriptor.setBufferSizeDB(1536);
			decoderConfigDescriptor.setMaxBitRate(96000);
			decoderConfigDescriptor.setAvgBitRate(96000);
			AudioSpecificConfig audioSpecificConfig = new AudioSpecificConfig();
			audioSpecificConfig.setAudioObjectType(2);
			// The sample rate must be a key of SAMPLE_RATE_INDEX_MAP; any other rate makes this
			// lookup return null. The map is static, so it is filled before any constructor runs.
			audioSpecificConfig.setSamplingFrequencyIndex(SAMPLE_RATE_INDEX_MAP.get((int) audioSampleEntry.getSampleRate()));
			audioSpecificConfig.setChannelConfiguration(audioSampleEntry.getChannelCount());
			decoderConfigDescriptor.setAudioSpecificInfo(audioSpecificConfig);
			descriptor.setDecoderConfigDescriptor(decoderConfigDescriptor);
			ByteBuffer data = descriptor.serialize();
			esds.setEsDescriptor(descriptor);
			esds.setData(data);
			audioSampleEntry.addBox(esds);
			sampleDescriptionBox.addBox(audioSampleEntry);
		}
	}

	/**
	 * A mapping of the sample rates of AAC formatted audio, and their corresponding index in the ESDS box.
	 */
	public static Map<Integer, Integer> SAMPLE_RATE_INDEX_MAP = new HashMap<Integer, Integer>();

	static {
		// The index order follows the AAC sampling-frequency index table, from 96000 Hz at 0 down
		// to 8000 Hz at 11.
		SAMPLE_RATE_INDEX_MAP.put(96000, 0);
		SAMPLE_RATE_INDEX_MAP.put(88200, 1);
		SAMPLE_RATE_INDEX_MAP.put(64000, 2);
		SAMPLE_RATE_INDEX_MAP.put(48000, 3);
		SAMPLE_RATE_INDEX_MAP.put(44100, 4);
		SAMPLE_RATE_INDEX_MAP.put(32000, 5);
		SAMPLE_RATE_INDEX_MAP.put(24000, 6);
		SAMPLE_RATE_INDEX_MAP.put(22050, 7);
		SAMPLE_RATE_INDEX_MAP.put(16000, 8);
		SAMPLE_RATE_INDEX_MAP.put(12000, 9);
		SAMPLE_RATE_INDEX_MAP.put(11025, 10);
		SAMPLE_RATE_INDEX_MAP.put(8000, 11);
	}

	/**
	 * Records a sample of info.size bytes at np. The gap since the previous timestamp is converted
	 * from microseconds to timescale ticks, rounded to nearest. For example, 33333 µs at 90000
	 * becomes (33333*90000 + 500000) / 1000000 = 3000 ticks.
	 */
	public void addSample(long np, MediaCodec.BufferInfo info) {
		long duration;
		// When keyFrameOnly is true, no sample is ever recorded as a sync sample.
		boolean isSyncFrame = !isKeyFrameOnly() && ((info.flags & MediaCodec.BUFFER_FLAG_SYNC_FRAME) != 0);
		samples.add(new Sample(np, info.size));
		if (syncSamples != null && isSyncFrame) {
			// The size after adding is the 1-based number of the new sample.
			syncSamples.add(samples.size());
		}
		final long delta = info.presentationTimeUs - lastPresentationTimeUs;
		lastPresentationTimeUs = info.presentationTimeUs;
		duration = (delta * timescale + 500000L) / 1000000L;
		// The first gap is measured from 0 and then discarded. Each later duration goes in before
		// the last entry. This keeps sampleDurations the same length as samples and
		// defaultSampleDuration equal to their sum.
		if (!firstSample) {
			sampleDurations.add(sampleDurations.size() - 1, duration);
			defaultSampleDuration += duration;
		}
		firstSample = false;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	/**
	 * Gets the duration of the track in media timescale.
	 * @return Duration of the track.
	 */
	public long getDuration()
	{
		// The total of sampleDurations, in timescale ticks.
		return defaultSampleDuration;
	}

	/**
	 * Gets the handler type. Can be either "soun" or "vide".
	 * @return Type of handler used in the MP4 container.
	 */
	public String getHandlerType() {
		return handlerType;
	}

	/**
	 * Gets the height of the track if it contains video.
	 * @return Height of the video track.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Gets the media header box for the track.
	 * @return Media header box for the track.
	 */
	public AbstractMediaHeaderBox getMediaHeaderBox() {
		return mediaHeaderBox;
	}

	/**
	 * Get the sample description box for the track.
	 * @return Description used for the player to setup the stream correctly.
	 */
	public SampleDescriptionBox getSampleDescriptionBox() {
		return sampleDescriptionBox;
	}

	/**
	 * Get the timing deltas between the samples in the track.
	 * @return Timing difference between samples.
	 */
	public ArrayList<Long> getSampleDurations() {
		return sampleDurations;
	}

	/**
	 * Get the samples in the track.
	 * @return List of samples in the chunk.
	 */
	public ArrayList<Sample> getSamples() {
		return samples;
	}

	/**
	 * Gets the sync samples in the track.
	 * @return List of key frame sample numbers.
	 */
	public long[] getSyncSamples() {
		// Returns null rather than an empty array for audio, or when no key frame was added.
		if (syncSamples == null || syncSamples.isEmpty()) {
			return null;
		}
		long[] returns = new long[syncSamples.size()];
		for (int i = 0; i < syncSamples.size(); i++) {
			returns[i] = syncSamples.get(i);
		}
		return returns;
	}

	/**
	 * Gets the timescale for the track, describing how many consecutive samples can be found within a second.
	 * @return Timescale of the track.
	 */
	public int getTimescale() {
		return timescale;
	}

	/**
	 * Gets the track id.
	 * @return Track identifier.
	 */
	public long getTrackId() {
		return trackId;
	}

	/**
	 * Gets the volume of the track if it contains audio.
	 * @return Volume of the audio track.
	 */
	public float getVolume() {
		return volume;
	}

	/**
	 * Gets the width of the track if it contains video.
	 * @return Width of the video track.
	 */
	public int getWidth() {
		return width;
	}

	public boolean isKeyFrameOnly() {
		return keyFrameOnly;
	}
}
