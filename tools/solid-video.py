#!/usr/bin/env python3
"""Writes a placeholder video: one second of one solid colour, 16x16, as an MP4 (H.264 Baseline).

  python3 tools/solid-video.py OUT.mp4 Y CB CR

For a raw video resource that the code names and that the tree lacks (no encoder is installed here, and
none is needed for one flat frame): the frame is a single I_PCM macroblock, i.e. its samples are written
as they are, so the stream needs no transform or entropy coding. Y, CB, CR: 1..255.
"""
import struct
import sys


class Bits:
    def __init__(self):
        self.bits = []

    def u(self, n, v):
        self.bits += [(v >> (n - 1 - i)) & 1 for i in range(n)]

    def ue(self, v):
        v += 1
        n = v.bit_length()
        self.u(n - 1, 0)
        self.u(n, v)

    def se(self, v):
        self.ue(2 * v - 1 if v > 0 else -2 * v)

    def align_zero(self):
        while len(self.bits) % 8:
            self.bits.append(0)

    def trailing(self):
        self.bits.append(1)
        self.align_zero()

    def data(self):
        return bytes(int(''.join(map(str, self.bits[i:i + 8])), 2) for i in range(0, len(self.bits), 8))


def nal(ref_idc, nal_type, rbsp):
    out = bytearray([(ref_idc << 5) | nal_type])
    zeros = 0
    for b in rbsp:  # emulation prevention
        if zeros >= 2 and b <= 3:
            out.append(3)
            zeros = 0
        out.append(b)
        zeros = zeros + 1 if b == 0 else 0
    return bytes(out)


def sps():
    b = Bits()
    b.u(8, 66)       # profile_idc: Baseline
    b.u(8, 0xC0)     # constraint_set0/1
    b.u(8, 10)       # level_idc 1.0
    b.ue(0)          # seq_parameter_set_id
    b.ue(0)          # log2_max_frame_num_minus4
    b.ue(2)          # pic_order_cnt_type
    b.ue(1)          # max_num_ref_frames
    b.u(1, 0)        # gaps_in_frame_num_value_allowed_flag
    b.ue(0)          # pic_width_in_mbs_minus1
    b.ue(0)          # pic_height_in_map_units_minus1
    b.u(1, 1)        # frame_mbs_only_flag
    b.u(1, 1)        # direct_8x8_inference_flag
    b.u(1, 0)        # frame_cropping_flag
    b.u(1, 0)        # vui_parameters_present_flag
    b.trailing()
    return nal(3, 7, b.data())


def pps():
    b = Bits()
    b.ue(0)          # pic_parameter_set_id
    b.ue(0)          # seq_parameter_set_id
    b.u(1, 0)        # entropy_coding_mode_flag: CAVLC
    b.u(1, 0)        # bottom_field_pic_order_in_frame_present_flag
    b.ue(0)          # num_slice_groups_minus1
    b.ue(0)          # num_ref_idx_l0_default_active_minus1
    b.ue(0)          # num_ref_idx_l1_default_active_minus1
    b.u(1, 0)        # weighted_pred_flag
    b.u(2, 0)        # weighted_bipred_idc
    b.se(0)          # pic_init_qp_minus26
    b.se(0)          # pic_init_qs_minus26
    b.se(0)          # chroma_qp_index_offset
    b.u(1, 1)        # deblocking_filter_control_present_flag
    b.u(1, 0)        # constrained_intra_pred_flag
    b.u(1, 0)        # redundant_pic_cnt_present_flag
    b.trailing()
    return nal(3, 8, b.data())


def idr_slice(y, cb, cr):
    b = Bits()
    b.ue(0)          # first_mb_in_slice
    b.ue(7)          # slice_type: I (all slices)
    b.ue(0)          # pic_parameter_set_id
    b.u(4, 0)        # frame_num
    b.ue(0)          # idr_pic_id
    b.u(1, 0)        # no_output_of_prior_pics_flag
    b.u(1, 0)        # long_term_reference_flag
    b.se(0)          # slice_qp_delta
    b.ue(1)          # disable_deblocking_filter_idc
    b.ue(25)         # mb_type: I_PCM
    b.align_zero()   # pcm_alignment_zero_bit
    for v in [y] * 256 + [cb] * 64 + [cr] * 64:
        b.u(8, v)
    b.trailing()
    return nal(3, 5, b.data())


def box(kind, *parts):
    body = b''.join(parts)
    return struct.pack('>I4s', 8 + len(body), kind) + body


def full(kind, version, flags, *parts):
    return box(kind, struct.pack('>I', (version << 24) | flags), *parts)


MATRIX = struct.pack('>9I', 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)


def mp4(y, cb, cr):
    s, p, frame = sps(), pps(), idr_slice(y, cb, cr)
    sample = struct.pack('>I', len(frame)) + frame
    avcc = box(b'avcC', bytes([1, 66, 0xC0, 10, 0xFF, 0xE1]), struct.pack('>H', len(s)), s,
               bytes([1]), struct.pack('>H', len(p)), p)
    avc1 = box(b'avc1', bytes(6), struct.pack('>H', 1), bytes(16), struct.pack('>HH', 16, 16),
               struct.pack('>II', 0x480000, 0x480000), bytes(4), struct.pack('>H', 1), bytes(32),
               struct.pack('>Hh', 0x18, -1), avcc)
    ftyp = box(b'ftyp', b'isom', struct.pack('>I', 512), b'isomiso2avc1mp41')

    def moov(offset):
        stbl = box(b'stbl',
                   full(b'stsd', 0, 0, struct.pack('>I', 1), avc1),
                   full(b'stts', 0, 0, struct.pack('>III', 1, 1, 1000)),
                   full(b'stss', 0, 0, struct.pack('>II', 1, 1)),
                   full(b'stsc', 0, 0, struct.pack('>IIII', 1, 1, 1, 1)),
                   full(b'stsz', 0, 0, struct.pack('>III', 0, 1, len(sample))),
                   full(b'stco', 0, 0, struct.pack('>II', 1, offset)))
        minf = box(b'minf', full(b'vmhd', 0, 1, bytes(8)),
                   box(b'dinf', full(b'dref', 0, 0, struct.pack('>I', 1), full(b'url ', 0, 1))), stbl)
        mdia = box(b'mdia', full(b'mdhd', 0, 0, struct.pack('>IIIIHH', 0, 0, 1000, 1000, 0x55C4, 0)),
                   full(b'hdlr', 0, 0, bytes(4), b'vide', bytes(12), b'VideoHandler\0'), minf)
        tkhd = full(b'tkhd', 0, 3, struct.pack('>IIIII', 0, 0, 1, 0, 1000), bytes(8),
                    struct.pack('>hhhH', 0, 0, 0, 0), MATRIX, struct.pack('>II', 16 << 16, 16 << 16))
        mvhd = full(b'mvhd', 0, 0, struct.pack('>IIIIIH', 0, 0, 1000, 1000, 0x10000, 0x100), bytes(10),
                    MATRIX, bytes(24), struct.pack('>I', 2))
        return box(b'moov', mvhd, box(b'trak', tkhd, mdia))

    head = ftyp + moov(0)
    return ftyp + moov(len(head) + 8) + box(b'mdat', sample)


if __name__ == '__main__':
    if len(sys.argv) != 5:
        sys.exit(__doc__)
    y, cb, cr = (int(v) for v in sys.argv[2:])
    open(sys.argv[1], 'wb').write(mp4(y, cb, cr))
