/*
 * Defines three protocol buffer message types, NewsInfo, ReqNews and RspNews, each with a
 * read-only OrBuilder interface, an immutable message class, a mutable Builder and a PARSER, plus
 * one file-level descriptor assigned in a static block. Bytes enter through a PARSER, whose
 * private stream constructor walks the tags, fills fields and sets presence bits in bitField0_.
 * Values leave through writeTo, which writes only the fields whose bits are set and then the
 * unknown fields kept from parsing. A Builder collects values, and buildPartial or build copies
 * them into a new message. RspNews holds a list of NewsInfo elements, so its validity check, size
 * and output all recurse into each element. Reflective access depends on the descriptors and
 * accessor tables that the outer static initializer assigns.
 */
package com.system.o2o.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Holder for the three message types and their shared descriptors; the private constructor
 * prevents instances, so everything is reached through static members and nested classes.
 */
public final class News {
  private News() {}
  /**
   * The body is empty because no extensions are declared for these messages, so the registry
   * passed in is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by NewsInfo and its Builder, so code such as the RspNews list accessors
   * can hand out either an immutable element or a live builder through one type.
   */
  public interface NewsInfoOrBuilder
      extends MessageOrBuilder {
    
    // required string newsId = 1;
    boolean hasNewsId();
    /**
     * Each string field comes in a has form, a String form and a ByteString form; the String form
     * decodes UTF-8 and the ByteString form is what gets written out.
     */
    String getNewsId();
    ByteString
        getNewsIdBytes();
    
    // required string title = 2;
    boolean hasTitle();
    String getTitle();
    ByteString
        getTitleBytes();
    
    // required string author = 3;
    boolean hasAuthor();
    String getAuthor();
    ByteString
        getAuthorBytes();
    
    // required string url = 4;
    boolean hasUrl();
    String getUrl();
    ByteString
        getUrlBytes();
    
    // required string picUrl = 5;
    boolean hasPicUrl();
    String getPicUrl();
    ByteString
        getPicUrlBytes();
  }
  /**
   * Immutable message with five required string fields. Each string is held as an Object that is
   * either a String or a ByteString and is converted lazily on first access in the other form.
   * bitField0_ records which fields were explicitly set, and presence, not the value, decides what
   * is written and whether the message counts as complete.
   */
  public static final class NewsInfo extends
      GeneratedMessage
      implements NewsInfoOrBuilder {
    // Use NewsInfo.newBuilder() to construct.
    private NewsInfo(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Takes over the builder's unknown fields, so data kept from an earlier parse survives a
      // toBuilder and build round trip.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static block below to make the default instance; the fields keep Java
     * defaults until that block calls initFields.
     */
    private NewsInfo(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    
    /**
     * Shared empty message with no presence bits and no unknown fields. getDefaultInstance returns
     * it, and Builder.mergeFrom compares against it by identity so it can skip merging.
     */
    private static final NewsInfo defaultInstance;
    public static NewsInfo getDefaultInstance() {
      return defaultInstance;
    }
    
    public NewsInfo getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads fields from the stream until the input ends or an end-group tag appears. Each known
     * tag equals the field number shifted left by three, OR the wire type: tag 10 is (1 << 3) | 2,
     * field 1 in length-delimited form, and tag 42 is (5 << 3) | 2 for picUrl. If a field number
     * repeats, the later value overwrites the earlier one. Required fields are not checked here.
     */
    private NewsInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every field starts as an empty string, so a field missing from the input reads back as
      // empty while its has-bit stays clear.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, which case 0 turns into the end of the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Any unrecognised tag is stored in unknownFields so writeTo can write it out again.
            // parseUnknownField returns false on an end-group tag, which also stops the loop.
            // Placing the default label before the numbered cases does not change which case
            // matches.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The bit is set before the read, and readBytes keeps the raw bytes, so UTF-8
              // decoding waits until getNewsId is called.
              bitField0_ |= 0x00000001;
              newsId_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              title_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              author_ = input.readBytes();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              url_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              picUrl_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, which lets Builder.mergeFrom
        // keep what was read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are rewrapped, so callers handle a single exception type that still
        // carries the partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even the partial message attached to an exception has
        // its unknown fields built.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the descriptor that the outer static block assigns from index 0 of the file's
     * message types; it stays null until that block has run.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return News.internal_static_NewsInfo_descriptor;
    }
    
    /**
     * Links reflective field access to this class and its Builder. ensureFieldAccessorsInitialized
     * resolves the getters and setters on first use and returns the same table afterwards.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return News.internal_static_NewsInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              News.NewsInfo.class, News.NewsInfo.Builder.class);
    }
    
    /**
     * parsePartialFrom builds through the stream constructor and checks no required fields. The
     * parseFrom methods inherited from AbstractParser add that check and throw when a required
     * field is missing.
     */
    public static Parser<NewsInfo> PARSER =
        new AbstractParser<NewsInfo>() {
      public NewsInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new NewsInfo(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public Parser<NewsInfo> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits: 0x01 newsId, 0x02 title, 0x04 author, 0x08 url, 0x10 picUrl. On a message
     * they are set only by the stream constructor or by buildPartial, and nothing clears them
     * afterwards.
     */
    private int bitField0_;
    // required string newsId = 1;
    public static final int NEWSID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters below replace one with the other to cache
     * the form asked for last.
     */
    private Object newsId_;
    public boolean hasNewsId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes the bytes to a String on the first call. The String replaces the bytes only when
     * they are valid UTF-8. Otherwise the bytes stay, so getNewsIdBytes still returns the exact
     * input, and the lossy String is decoded again on every call.
     */
    public String getNewsId() {
      Object ref = newsId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          newsId_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String to UTF-8 once and caches the ByteString, which getSerializedSize and
     * writeTo then reuse; a later getNewsId call decodes it back and caches the String again.
     */
    public ByteString
        getNewsIdBytes() {
      Object ref = newsId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        newsId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // required string title = 2;
    public static final int TITLE_FIELD_NUMBER = 2;
    private Object title_;
    public boolean hasTitle() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same lazy decoding as getNewsId: the String is cached only when the stored bytes are valid
     * UTF-8.
     */
    public String getTitle() {
      Object ref = title_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          title_ = s;
        }
        return s;
      }
    }
    /**
     * Caches the encoded bytes in place of the String, the form writeTo needs for field 2.
     */
    public ByteString
        getTitleBytes() {
      Object ref = title_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        title_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // required string author = 3;
    public static final int AUTHOR_FIELD_NUMBER = 3;
    private Object author_;
    public boolean hasAuthor() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Invalid UTF-8 leaves author_ as bytes, so every call decodes it again.
     */
    public String getAuthor() {
      Object ref = author_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          author_ = s;
        }
        return s;
      }
    }
    public ByteString
        getAuthorBytes() {
      Object ref = author_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        author_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // required string url = 4;
    public static final int URL_FIELD_NUMBER = 4;
    private Object url_;
    public boolean hasUrl() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Same conditional caching as the other string getters, applied to url_.
     */
    public String getUrl() {
      Object ref = url_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          url_ = s;
        }
        return s;
      }
    }
    public ByteString
        getUrlBytes() {
      Object ref = url_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        url_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // required string picUrl = 5;
    public static final int PICURL_FIELD_NUMBER = 5;
    /**
     * picUrl_ follows the same String or ByteString rule as the other four string fields.
     */
    private Object picUrl_;
    public boolean hasPicUrl() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getPicUrl() {
      Object ref = picUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          picUrl_ = s;
        }
        return s;
      }
    }
    /**
     * Both writeTo and getSerializedSize reach this getter, so the first one to run pays for the
     * encoding.
     */
    public ByteString
        getPicUrlBytes() {
      Object ref = picUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        picUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    /**
     * Empty string for every field. Only the stream constructor and the default instance call it,
     * because a builder-made message takes every value from its builder.
     */
    private void initFields() {
      newsId_ = "";
      title_ = "";
      author_ = "";
      url_ = "";
      picUrl_ = "";
    }
    /**
     * A value of -1 means not yet computed, 0 means false and 1 means true. Caching is valid
     * because a message never changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * True only when all five presence bits are set. An empty string that was set explicitly still
     * counts as present. For example, a message with only newsId and title set fails at the author
     * check and caches 0.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasNewsId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTitle()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasAuthor()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUrl()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPicUrl()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes the set fields in field-number order, then the unknown fields kept from parsing. A
     * field that was never set is skipped even though its getter returns an empty string.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computing the size first fills memoizedSerializedSize before any bytes are written.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getNewsIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getTitleBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getAuthorBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getUrlBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getPicUrlBytes());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * Cached encoded length, -1 until getSerializedSize first runs; the message is immutable, so
     * the value never goes stale.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds up the encoded length of each set field and of the unknown fields. A set newsId of
     * three ASCII characters gives 1 tag byte + 1 length byte + 3 data bytes = 5.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getNewsIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getTitleBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getAuthorBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getUrlBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getPicUrlBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Hands Java serialization to the superclass's replacement object instead of writing these
     * fields directly.
     */
    @java.lang.Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Every parseFrom overload delegates to PARSER, so each one rejects input that lacks a
     * required field.
     */
    public static News.NewsInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static News.NewsInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static News.NewsInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static News.NewsInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static News.NewsInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static News.NewsInfo parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages written
     * back to back can be read one after another; returns null when the stream is already at its
     * end.
     */
    public static News.NewsInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static News.NewsInfo parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from a stream the caller positions, so the parse consumes input until the stream's
     * current limit or its end.
     */
    public static News.NewsInfo parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static News.NewsInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * Starts from an empty builder with no bits set and no unknown fields.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Fills a new builder by merging the prototype, so only the fields set on the prototype are
     * marked present.
     */
    public static Builder newBuilder(News.NewsInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The returned builder is independent; changing it leaves this message as it is.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used when this message is edited inside a parent builder; passing the parent lets onChanged
     * in the child mark the parent as modified.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart with its own copy of the fields and presence bits. Setters mark presence
     * and call onChanged, build rejects a message that lacks required fields, and buildPartial
     * does not.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements News.NewsInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return News.internal_static_NewsInfo_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return News.internal_static_NewsInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                News.NewsInfo.class, News.NewsInfo.Builder.class);
      }
      
      // Construct using com.system.o2o.protocol.News.NewsInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The body does nothing even when the flag is set, because NewsInfo has no message-typed
       * fields that would need nested builders.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets each field together with its bit; super.clear also drops the unknown fields.
       */
      public Builder clear() {
        super.clear();
        newsId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        title_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        author_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        url_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        picUrl_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }
      
      /**
       * Copies through a built snapshot, so the clone shares the immutable field values but gets
       * its own presence bits.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return News.NewsInfo.getDescriptor();
      }
      
      public News.NewsInfo getDefaultInstanceForType() {
        return News.NewsInfo.getDefaultInstance();
      }
      
      /**
       * Throws an UninitializedMessageException when any required field is unset; buildPartial
       * returns the incomplete message instead.
       */
      public News.NewsInfo build() {
        News.NewsInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies every value whether it is set or not, but carries over only the bits that are set,
       * so an unset field arrives with its default value and a clear bit. Field values are
       * immutable Strings or ByteStrings, so later edits to this builder cannot change the
       * returned message.
       */
      public News.NewsInfo buildPartial() {
        News.NewsInfo result = new News.NewsInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.newsId_ = newsId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.title_ = title_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.author_ = author_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.url_ = url_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.picUrl_ = picUrl_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * A NewsInfo goes through the typed merge below; any other message type goes through the
       * reflective merge in the superclass.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof News.NewsInfo) {
          return mergeFrom((News.NewsInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Overwrites only the fields set on other, and fields unset there keep this builder's
       * values. For example, a builder with title A merged with a message that sets only url keeps
       * title A and gains url. The raw Object is copied, so its String or ByteString form carries
       * over.
       */
      public Builder mergeFrom(News.NewsInfo other) {
        // The default instance has no bits set and no unknown fields, so merging it would change
        // nothing; comparing by identity saves the field checks.
        if (other == News.NewsInfo.getDefaultInstance()) return this;
        if (other.hasNewsId()) {
          bitField0_ |= 0x00000001;
          newsId_ = other.newsId_;
          onChanged();
        }
        if (other.hasTitle()) {
          bitField0_ |= 0x00000002;
          title_ = other.title_;
          onChanged();
        }
        if (other.hasAuthor()) {
          bitField0_ |= 0x00000004;
          author_ = other.author_;
          onChanged();
        }
        if (other.hasUrl()) {
          bitField0_ |= 0x00000008;
          url_ = other.url_;
          onChanged();
        }
        if (other.hasPicUrl()) {
          bitField0_ |= 0x00000010;
          picUrl_ = other.picUrl_;
          onChanged();
        }
        // Unknown fields are merged rather than replaced, so data kept from both sources survives.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Not cached, because builder fields can change between calls; runs the same five presence
       * checks as the message.
       */
      public final boolean isInitialized() {
        if (!hasNewsId()) {
          
          return false;
        }
        if (!hasTitle()) {
          
          return false;
        }
        if (!hasAuthor()) {
          
          return false;
        }
        if (!hasUrl()) {
          
          return false;
        }
        if (!hasPicUrl()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Parses a whole NewsInfo from the stream and merges it in. On a parse error the finally
       * block still merges the partial message before the exception propagates, so whatever was
       * read reaches the builder.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        News.NewsInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (News.NewsInfo) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      
      /**
       * Same bit layout as the message's bitField0_; buildPartial copies set bits one by one.
       */
      private int bitField0_;
      
      // required string newsId = 1;
      private Object newsId_ = "";
      public boolean hasNewsId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, caches the decoded String without checking UTF-8 validity, so
       * after this call getNewsIdBytes re-encodes the decoded text instead of returning the
       * original bytes.
       */
      public String getNewsId() {
        Object ref = newsId_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          newsId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Caches the encoded form, which buildPartial then passes to the message as is.
       */
      public ByteString
          getNewsIdBytes() {
        Object ref = newsId_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          newsId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * A null value throws NullPointerException before any state changes. The bit is set even for
       * an empty string, and that is enough for isInitialized.
       */
      public Builder setNewsId(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        newsId_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears presence and restores the default instance's value, an empty string.
       */
      public Builder clearNewsId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        newsId_ = getDefaultInstance().getNewsId();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes as given; they are decoded as UTF-8 only when a String getter runs.
       */
      public Builder setNewsIdBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        newsId_ = value;
        onChanged();
        return this;
      }
      
      // required string title = 2;
      private Object title_ = "";
      public boolean hasTitle() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getTitle() {
        Object ref = title_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          title_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTitleBytes() {
        Object ref = title_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          title_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Same rules as setNewsId: null is rejected and any other value, empty included, marks title
       * as present.
       */
      public Builder setTitle(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        title_ = value;
        onChanged();
        return this;
      }
      /**
       * After this, build fails until title is set again, because title is required.
       */
      public Builder clearTitle() {
        bitField0_ = (bitField0_ & ~0x00000002);
        title_ = getDefaultInstance().getTitle();
        onChanged();
        return this;
      }
      public Builder setTitleBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        title_ = value;
        onChanged();
        return this;
      }
      
      // required string author = 3;
      private Object author_ = "";
      public boolean hasAuthor() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Decodes and caches without a validity check, like the other builder string getters.
       */
      public String getAuthor() {
        Object ref = author_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          author_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getAuthorBytes() {
        Object ref = author_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          author_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x04 and notifies any parent builder through onChanged.
       */
      public Builder setAuthor(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        author_ = value;
        onChanged();
        return this;
      }
      public Builder clearAuthor() {
        bitField0_ = (bitField0_ & ~0x00000004);
        author_ = getDefaultInstance().getAuthor();
        onChanged();
        return this;
      }
      public Builder setAuthorBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        author_ = value;
        onChanged();
        return this;
      }
      
      // required string url = 4;
      private Object url_ = "";
      public boolean hasUrl() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getUrl() {
        Object ref = url_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          url_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          url_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x08; the value is stored as given and is not checked to be a well-formed URL.
       */
      public Builder setUrl(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        url_ = value;
        onChanged();
        return this;
      }
      /**
       * Restores the empty default and clears bit 0x08.
       */
      public Builder clearUrl() {
        bitField0_ = (bitField0_ & ~0x00000008);
        url_ = getDefaultInstance().getUrl();
        onChanged();
        return this;
      }
      public Builder setUrlBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        url_ = value;
        onChanged();
        return this;
      }
      
      // required string picUrl = 5;
      private Object picUrl_ = "";
      public boolean hasPicUrl() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getPicUrl() {
        Object ref = picUrl_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          picUrl_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPicUrlBytes() {
        Object ref = picUrl_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          picUrl_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Setting picUrl completes the fifth required field; with the other four set, build
       * succeeds.
       */
      public Builder setPicUrl(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        picUrl_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x10, so build fails again until picUrl is set.
       */
      public Builder clearPicUrl() {
        bitField0_ = (bitField0_ & ~0x00000010);
        picUrl_ = getDefaultInstance().getPicUrl();
        onChanged();
        return this;
      }
      /**
       * Like the other bytes setters, stores the ByteString without decoding it.
       */
      public Builder setPicUrlBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        picUrl_ = value;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:NewsInfo)
    }
    
    static {
      // Built with the no-init constructor and then given defaults, so it holds empty strings, no
      // presence bits and no unknown fields.
      defaultInstance = new NewsInfo(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:NewsInfo)
  }
  
  /**
   * Read view for ReqNews; both fields are optional, so the has methods tell an explicit value
   * apart from the default.
   */
  public interface ReqNewsOrBuilder
      extends MessageOrBuilder {
    
    // optional string newsVer = 1;
    boolean hasNewsVer();
    /**
     * Returns an empty string when newsVer was never set.
     */
    String getNewsVer();
    ByteString
        getNewsVerBytes();
    
    // optional int32 newsPage = 2;
    boolean hasNewsPage();
    /**
     * Returns 0 when newsPage was never set; hasNewsPage tells that apart from an explicit 0.
     */
    int getNewsPage();
  }
  /**
   * Message with an optional string newsVer and an optional int32 newsPage. With no required
   * fields, isInitialized is always true and parseFrom accepts empty input, returning a message
   * whose fields hold their defaults.
   */
  public static final class ReqNews extends
      GeneratedMessage
      implements ReqNewsOrBuilder {
    // Use ReqNews.newBuilder() to construct.
    private ReqNews(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private ReqNews(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    
    private static final ReqNews defaultInstance;
    public static ReqNews getDefaultInstance() {
      return defaultInstance;
    }
    
    public ReqNews getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Same tag loop as NewsInfo, with two known tags; anything else goes to the unknown fields.
     */
    private ReqNews(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              newsVer_ = input.readBytes();
              break;
            }
            // Tag 16 is (2 << 3) | 0, field 2 as a varint; readInt32 also accepts the ten-byte
            // sign-extended form of negative values.
            case 16: {
              bitField0_ |= 0x00000002;
              newsPage_ = input.readInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        // The finally block builds the unknown fields even when parsing failed, so the partial
        // message stays consistent.
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return News.internal_static_ReqNews_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return News.internal_static_ReqNews_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              News.ReqNews.class, News.ReqNews.Builder.class);
    }
    
    public static Parser<ReqNews> PARSER =
        new AbstractParser<ReqNews>() {
      public ReqNews parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ReqNews(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public Parser<ReqNews> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits: 0x01 newsVer and 0x02 newsPage.
     */
    private int bitField0_;
    // optional string newsVer = 1;
    public static final int NEWSVER_FIELD_NUMBER = 1;
    private Object newsVer_;
    public boolean hasNewsVer() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Caches the decoded String only when the bytes are valid UTF-8, as in NewsInfo.
     */
    public String getNewsVer() {
      Object ref = newsVer_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          newsVer_ = s;
        }
        return s;
      }
    }
    public ByteString
        getNewsVerBytes() {
      Object ref = newsVer_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        newsVer_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // optional int32 newsPage = 2;
    public static final int NEWSPAGE_FIELD_NUMBER = 2;
    /**
     * A primitive int needs no String or ByteString conversion; presence lives only in bit 0x02.
     */
    private int newsPage_;
    public boolean hasNewsPage() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getNewsPage() {
      return newsPage_;
    }
    
    /**
     * newsVer_ starts as an empty string and newsPage_ as 0, the values returned when the fields
     * are absent.
     */
    private void initFields() {
      newsVer_ = "";
      newsPage_ = 0;
    }
    private byte memoizedIsInitialized = -1;
    /**
     * No required fields, so the first call caches true and every later call returns it.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getNewsVerBytes());
      }
      // An explicitly set 0 is still written, because the bit decides and not the value.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, newsPage_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getNewsVerBytes());
      }
      // computeInt32Size(2, 3) is 1 tag byte + 1 varint byte = 2, while a negative value takes 1 +
      // 10 = 11 because it is sign-extended to 64 bits.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, newsPage_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @java.lang.Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * Parses from bytes; since nothing is required, only malformed encoding makes this throw.
     */
    public static News.ReqNews parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static News.ReqNews parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static News.ReqNews parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static News.ReqNews parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static News.ReqNews parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static News.ReqNews parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed ReqNews; null means the stream had already ended.
     */
    public static News.ReqNews parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static News.ReqNews parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static News.ReqNews parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static News.ReqNews parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields set on prototype into a fresh builder.
     */
    public static Builder newBuilder(News.ReqNews prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Builder for ReqNews; isInitialized always succeeds, so build and buildPartial give the same
     * result.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements News.ReqNewsOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return News.internal_static_ReqNews_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return News.internal_static_ReqNews_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                News.ReqNews.class, News.ReqNews.Builder.class);
      }
      
      // Construct using com.system.o2o.protocol.News.ReqNews.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Empty because ReqNews has no message-typed fields.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets both fields and bits, and super.clear drops the unknown fields.
       */
      public Builder clear() {
        super.clear();
        newsVer_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        newsPage_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return News.ReqNews.getDescriptor();
      }
      
      public News.ReqNews getDefaultInstanceForType() {
        return News.ReqNews.getDefaultInstance();
      }
      
      /**
       * Never throws for missing fields, since isInitialized is always true.
       */
      public News.ReqNews build() {
        News.ReqNews result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies both values and only the bits that are set; an unset newsPage reaches the message
       * as 0 with a clear bit.
       */
      public News.ReqNews buildPartial() {
        News.ReqNews result = new News.ReqNews(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.newsVer_ = newsVer_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.newsPage_ = newsPage_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof News.ReqNews) {
          return mergeFrom((News.ReqNews)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * newsPage goes through setNewsPage, which sets the bit and calls onChanged, just as the
       * inline newsVer branch does.
       */
      public Builder mergeFrom(News.ReqNews other) {
        if (other == News.ReqNews.getDefaultInstance()) return this;
        if (other.hasNewsVer()) {
          bitField0_ |= 0x00000001;
          newsVer_ = other.newsVer_;
          onChanged();
        }
        if (other.hasNewsPage()) {
          setNewsPage(other.getNewsPage());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Always true: ReqNews has no required fields.
       */
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Merges what the stream holds; on failure the partial message is merged before the
       * exception is rethrown.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        News.ReqNews parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (News.ReqNews) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      
      /**
       * Builder presence bits with the same layout as the message's.
       */
      private int bitField0_;
      
      // optional string newsVer = 1;
      private Object newsVer_ = "";
      public boolean hasNewsVer() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getNewsVer() {
        Object ref = newsVer_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          newsVer_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getNewsVerBytes() {
        Object ref = newsVer_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          newsVer_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * null throws; any other string marks newsVer as present.
       */
      public Builder setNewsVer(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        newsVer_ = value;
        onChanged();
        return this;
      }
      /**
       * Returns newsVer to the default instance's empty string and clears bit 0x01.
       */
      public Builder clearNewsVer() {
        bitField0_ = (bitField0_ & ~0x00000001);
        newsVer_ = getDefaultInstance().getNewsVer();
        onChanged();
        return this;
      }
      public Builder setNewsVerBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        newsVer_ = value;
        onChanged();
        return this;
      }
      
      // optional int32 newsPage = 2;
      private int newsPage_ ;
      public boolean hasNewsPage() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getNewsPage() {
        return newsPage_;
      }
      /**
       * Any int is accepted, 0 and negative values included, and the bit is set in every case.
       */
      public Builder setNewsPage(int value) {
        bitField0_ |= 0x00000002;
        newsPage_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears presence and resets the value to 0.
       */
      public Builder clearNewsPage() {
        bitField0_ = (bitField0_ & ~0x00000002);
        newsPage_ = 0;
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:ReqNews)
    }
    
    static {
      // Default instance with both fields at their defaults and no bits set.
      defaultInstance = new ReqNews(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:ReqNews)
  }
  
  /**
   * Read view for RspNews; the list accessors return NewsInfoOrBuilder so a Builder can hand out
   * live element builders through the same interface.
   */
  public interface RspNewsOrBuilder
      extends MessageOrBuilder {
    
    // required int32 rescode = 1;
    boolean hasRescode();
    /**
     * Returns 0 when rescode is unset; hasRescode tells the two cases apart.
     */
    int getRescode();
    
    // required string resmsg = 2;
    boolean hasResmsg();
    String getResmsg();
    ByteString
        getResmsgBytes();
    
    // required string newsVer = 3;
    boolean hasNewsVer();
    String getNewsVer();
    ByteString
        getNewsVerBytes();
    
    // required int32 newsPage = 4;
    boolean hasNewsPage();
    int getNewsPage();
    
    // repeated .NewsInfo newsList = 5;
    java.util.List<News.NewsInfo> 
        getNewsListList();
    /**
     * Indexes into the list; an index outside the list throws.
     */
    News.NewsInfo getNewsList(int index);
    int getNewsListCount();
    java.util.List<? extends News.NewsInfoOrBuilder> 
        getNewsListOrBuilderList();
    News.NewsInfoOrBuilder getNewsListOrBuilder(
        int index);
  }
  /**
   * Message with four required scalar fields and a repeated list of NewsInfo elements. The list
   * has no presence bit, and an empty list stands for absence. A message counts as complete only
   * when the scalar fields are set and every element is complete.
   */
  public static final class RspNews extends
      GeneratedMessage
      implements RspNewsOrBuilder {
    // Use RspNews.newBuilder() to construct.
    private RspNews(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private RspNews(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    
    private static final RspNews defaultInstance;
    public static RspNews getDefaultInstance() {
      return defaultInstance;
    }
    
    public RspNews getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Same tag loop as the other messages, with an extra case that appends list elements.
     */
    private RspNews(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      // Local flag, separate from bitField0_, that records whether newsList_ has been replaced by
      // a fresh ArrayList during this parse.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is (1 << 3) | 0, rescode as a varint.
            case 8: {
              bitField0_ |= 0x00000001;
              rescode_ = input.readInt32();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              resmsg_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              newsVer_ = input.readBytes();
              break;
            }
            // Tag 32 is (4 << 3) | 0, newsPage as a varint.
            case 32: {
              bitField0_ |= 0x00000008;
              newsPage_ = input.readInt32();
              break;
            }
            // Each occurrence of tag 42 appends one element, and the ArrayList is created on the
            // first one, so input with no elements keeps the shared empty list. readMessage parses
            // the element partially, which leaves the required-field checks to isInitialized.
            case 42: {
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                newsList_ = new java.util.ArrayList<News.NewsInfo>();
                mutable_bitField0_ |= 0x00000010;
              }
              newsList_.add(input.readMessage(News.NewsInfo.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Makes the list read-only after parsing, even when parsing failed, so neither the
        // finished message nor the partial one attached to the exception can have its list
        // changed.
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          newsList_ = java.util.Collections.unmodifiableList(newsList_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return News.internal_static_RspNews_descriptor;
    }
    
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return News.internal_static_RspNews_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              News.RspNews.class, News.RspNews.Builder.class);
    }
    
    public static Parser<RspNews> PARSER =
        new AbstractParser<RspNews>() {
      public RspNews parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new RspNews(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public Parser<RspNews> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits: 0x01 rescode, 0x02 resmsg, 0x04 newsVer and 0x08 newsPage; the list has no
     * bit.
     */
    private int bitField0_;
    // required int32 rescode = 1;
    public static final int RESCODE_FIELD_NUMBER = 1;
    private int rescode_;
    public boolean hasRescode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getRescode() {
      return rescode_;
    }
    
    // required string resmsg = 2;
    public static final int RESMSG_FIELD_NUMBER = 2;
    private Object resmsg_;
    public boolean hasResmsg() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Same conditional UTF-8 caching as the other message string getters.
     */
    public String getResmsg() {
      Object ref = resmsg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          resmsg_ = s;
        }
        return s;
      }
    }
    public ByteString
        getResmsgBytes() {
      Object ref = resmsg_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        resmsg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // required string newsVer = 3;
    public static final int NEWSVER_FIELD_NUMBER = 3;
    private Object newsVer_;
    public boolean hasNewsVer() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public String getNewsVer() {
      Object ref = newsVer_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          newsVer_ = s;
        }
        return s;
      }
    }
    public ByteString
        getNewsVerBytes() {
      Object ref = newsVer_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        newsVer_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    
    // required int32 newsPage = 4;
    public static final int NEWSPAGE_FIELD_NUMBER = 4;
    private int newsPage_;
    public boolean hasNewsPage() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getNewsPage() {
      return newsPage_;
    }
    
    // repeated .NewsInfo newsList = 5;
    public static final int NEWSLIST_FIELD_NUMBER = 5;
    /**
     * Never null on a message: either the shared empty list from initFields or a read-only list
     * from parsing or buildPartial.
     */
    private java.util.List<News.NewsInfo> newsList_;
    /**
     * Returns the internal read-only list directly, so add or remove calls on it throw.
     */
    public java.util.List<News.NewsInfo> getNewsListList() {
      return newsList_;
    }
    public java.util.List<? extends News.NewsInfoOrBuilder> 
        getNewsListOrBuilderList() {
      return newsList_;
    }
    /**
     * 0 when no elements were parsed or added.
     */
    public int getNewsListCount() {
      return newsList_.size();
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
     */
    public News.NewsInfo getNewsList(int index) {
      return newsList_.get(index);
    }
    public News.NewsInfoOrBuilder getNewsListOrBuilder(
        int index) {
      return newsList_.get(index);
    }
    
    /**
     * newsList_ starts as the shared immutable empty list, which the parse constructor replaces
     * only when an element arrives.
     */
    private void initFields() {
      rescode_ = 0;
      resmsg_ = "";
      newsVer_ = "";
      newsPage_ = 0;
      newsList_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Requires the four scalar bits and that every list element passes its own isInitialized, so
     * one element missing picUrl makes the whole RspNews incomplete. An empty list passes.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasRescode()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasResmsg()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasNewsVer()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasNewsPage()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getNewsListCount(); i++) {
        if (!getNewsList(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, rescode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getResmsgBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getNewsVerBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, newsPage_);
      }
      // Each element is written as its own length-delimited field 5 entry, in list order.
      for (int i = 0; i < newsList_.size(); i++) {
        output.writeMessage(5, newsList_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, rescode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getResmsgBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getNewsVerBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, newsPage_);
      }
      // computeMessageSize adds a tag and a length prefix to each element's memoized size, so an
      // element of 20 bytes adds 1 + 1 + 20 = 22.
      for (int i = 0; i < newsList_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, newsList_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @java.lang.Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    /**
     * The check inherited from AbstractParser also fails when any list element lacks a required
     * field.
     */
    public static News.RspNews parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static News.RspNews parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static News.RspNews parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static News.RspNews parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static News.RspNews parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static News.RspNews parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed RspNews, nested elements included; null means the stream had
     * already ended.
     */
    public static News.RspNews parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static News.RspNews parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static News.RspNews parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static News.RspNews parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(News.RspNews prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Keeps the list either as a plain List in newsList_ or, once element builders are needed,
     * inside newsListBuilder_. Every list method branches on which one is in use.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements News.RspNewsOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return News.internal_static_RspNews_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return News.internal_static_RspNews_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                News.RspNews.class, News.RspNews.Builder.class);
      }
      
      // Construct using com.system.o2o.protocol.News.RspNews.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Switches to the field-builder form at once when the library flag alwaysUseFieldBuilders is
       * set; otherwise the plain list is used until an element builder is requested.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
          getNewsListFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * In field-builder form the builder is emptied but kept, so the chosen form survives a
       * clear; in plain-list form the list returns to the shared empty list.
       */
      public Builder clear() {
        super.clear();
        rescode_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        resmsg_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        newsVer_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        newsPage_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        if (newsListBuilder_ == null) {
          newsList_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
        } else {
          newsListBuilder_.clear();
        }
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return News.RspNews.getDescriptor();
      }
      
      public News.RspNews getDefaultInstanceForType() {
        return News.RspNews.getDefaultInstance();
      }
      
      /**
       * Throws when a scalar field is missing or any element is incomplete.
       */
      public News.RspNews build() {
        News.RspNews result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Bit 0x10 is never copied into to_bitField0_, because repeated fields carry no presence on
       * the message.
       */
      public News.RspNews buildPartial() {
        News.RspNews result = new News.RspNews(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.rescode_ = rescode_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.resmsg_ = resmsg_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.newsVer_ = newsVer_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.newsPage_ = newsPage_;
        if (newsListBuilder_ == null) {
          // Making the list read-only and clearing bit 0x10 hands the same list object to the
          // message. A later edit on this builder sees the cleared bit and copies first in
          // ensureNewsListIsMutable, so the message's list never changes.
          if (((bitField0_ & 0x00000010) == 0x00000010)) {
            newsList_ = java.util.Collections.unmodifiableList(newsList_);
            bitField0_ = (bitField0_ & ~0x00000010);
          }
          result.newsList_ = newsList_;
        } else {
          // In field-builder form a new immutable list is built from the element builders.
          result.newsList_ = newsListBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(Message other) {
        if (other instanceof News.RspNews) {
          return mergeFrom((News.RspNews)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Scalars set on other overwrite this builder's values, and list elements from other are
       * appended after the existing ones. For example, a builder holding [a] merged with other
       * holding [b, c] ends with [a, b, c].
       */
      public Builder mergeFrom(News.RspNews other) {
        if (other == News.RspNews.getDefaultInstance()) return this;
        if (other.hasRescode()) {
          setRescode(other.getRescode());
        }
        if (other.hasResmsg()) {
          bitField0_ |= 0x00000002;
          resmsg_ = other.resmsg_;
          onChanged();
        }
        if (other.hasNewsVer()) {
          bitField0_ |= 0x00000004;
          newsVer_ = other.newsVer_;
          onChanged();
        }
        if (other.hasNewsPage()) {
          setNewsPage(other.getNewsPage());
        }
        if (newsListBuilder_ == null) {
          if (!other.newsList_.isEmpty()) {
            // When this list is empty, other's read-only list is shared instead of copied and bit
            // 0x10 is cleared, so the first later edit makes a private copy.
            if (newsList_.isEmpty()) {
              newsList_ = other.newsList_;
              bitField0_ = (bitField0_ & ~0x00000010);
            } else {
              ensureNewsListIsMutable();
              newsList_.addAll(other.newsList_);
            }
            onChanged();
          }
        } else {
          if (!other.newsList_.isEmpty()) {
            // An empty field builder is discarded and replaced by other's list. A new field
            // builder is made only when the library flag requires it; otherwise the plain-list
            // form resumes.
            if (newsListBuilder_.isEmpty()) {
              newsListBuilder_.dispose();
              newsListBuilder_ = null;
              newsList_ = other.newsList_;
              bitField0_ = (bitField0_ & ~0x00000010);
              newsListBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getNewsListFieldBuilder() : null;
            } else {
              newsListBuilder_.addAllMessages(other.newsList_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Recomputed on every call because fields and elements can change.
       */
      public final boolean isInitialized() {
        if (!hasRescode()) {
          
          return false;
        }
        if (!hasResmsg()) {
          
          return false;
        }
        if (!hasNewsVer()) {
          
          return false;
        }
        if (!hasNewsPage()) {
          
          return false;
        }
        // Checks each element through getNewsList, which reads from whichever form is in use.
        for (int i = 0; i < getNewsListCount(); i++) {
          if (!getNewsList(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * A partial RspNews, with the elements read so far, is merged before any parse exception
       * propagates.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        News.RspNews parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (News.RspNews) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      
      /**
       * 0x01 rescode, 0x02 resmsg, 0x04 newsVer, 0x08 newsPage. Here 0x10 means newsList_ is a
       * private ArrayList this builder may change in place; it does not mean the list is present.
       */
      private int bitField0_;
      
      // required int32 rescode = 1;
      private int rescode_ ;
      public boolean hasRescode() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getRescode() {
        return rescode_;
      }
      /**
       * Sets bit 0x01 for any int value, 0 included, which satisfies the required check.
       */
      public Builder setRescode(int value) {
        bitField0_ |= 0x00000001;
        rescode_ = value;
        onChanged();
        return this;
      }
      public Builder clearRescode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        rescode_ = 0;
        onChanged();
        return this;
      }
      
      // required string resmsg = 2;
      private Object resmsg_ = "";
      public boolean hasResmsg() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getResmsg() {
        Object ref = resmsg_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          resmsg_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getResmsgBytes() {
        Object ref = resmsg_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          resmsg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * null throws; an empty string still counts as present for the required check.
       */
      public Builder setResmsg(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        resmsg_ = value;
        onChanged();
        return this;
      }
      public Builder clearResmsg() {
        bitField0_ = (bitField0_ & ~0x00000002);
        resmsg_ = getDefaultInstance().getResmsg();
        onChanged();
        return this;
      }
      public Builder setResmsgBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        resmsg_ = value;
        onChanged();
        return this;
      }
      
      // required string newsVer = 3;
      private Object newsVer_ = "";
      public boolean hasNewsVer() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getNewsVer() {
        Object ref = newsVer_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          newsVer_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getNewsVerBytes() {
        Object ref = newsVer_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8((String) ref);
          newsVer_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Bit 0x04 here, unlike bit 0x01 for newsVer in ReqNews, because the layouts are separate.
       */
      public Builder setNewsVer(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        newsVer_ = value;
        onChanged();
        return this;
      }
      public Builder clearNewsVer() {
        bitField0_ = (bitField0_ & ~0x00000004);
        newsVer_ = getDefaultInstance().getNewsVer();
        onChanged();
        return this;
      }
      public Builder setNewsVerBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        newsVer_ = value;
        onChanged();
        return this;
      }
      
      // required int32 newsPage = 4;
      private int newsPage_ ;
      public boolean hasNewsPage() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getNewsPage() {
        return newsPage_;
      }
      /**
       * Sets bit 0x08, the last of the four required scalar bits.
       */
      public Builder setNewsPage(int value) {
        bitField0_ |= 0x00000008;
        newsPage_ = value;
        onChanged();
        return this;
      }
      public Builder clearNewsPage() {
        bitField0_ = (bitField0_ & ~0x00000008);
        newsPage_ = 0;
        onChanged();
        return this;
      }
      
      // repeated .NewsInfo newsList = 5;
      private java.util.List<News.NewsInfo> newsList_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write step. While bit 0x10 is clear the list may be the shared empty list or
       * another message's read-only list, so it is copied into a new ArrayList before any change.
       */
      private void ensureNewsListIsMutable() {
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          newsList_ = new java.util.ArrayList<News.NewsInfo>(newsList_);
          bitField0_ |= 0x00000010;
         }
      }
      
      /**
       * Null in plain-list form. Once getNewsListFieldBuilder sets it, newsList_ becomes null and
       * all list access goes through this builder.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          News.NewsInfo, News.NewsInfo.Builder, News.NewsInfoOrBuilder> newsListBuilder_;
      
      /**
       * Returns a read-only view in plain-list form, so callers cannot change the list behind the
       * bit tracking.
       */
      public java.util.List<News.NewsInfo> getNewsListList() {
        if (newsListBuilder_ == null) {
          return java.util.Collections.unmodifiableList(newsList_);
        } else {
          return newsListBuilder_.getMessageList();
        }
      }
      public int getNewsListCount() {
        if (newsListBuilder_ == null) {
          return newsList_.size();
        } else {
          return newsListBuilder_.getCount();
        }
      }
      /**
       * Throws for an index outside the current list in either form.
       */
      public News.NewsInfo getNewsList(int index) {
        if (newsListBuilder_ == null) {
          return newsList_.get(index);
        } else {
          return newsListBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces the element at index; in plain-list form null is rejected here before the list is
       * copied.
       */
      public Builder setNewsList(
          int index, News.NewsInfo value) {
        if (newsListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNewsListIsMutable();
          newsList_.set(index, value);
          onChanged();
        } else {
          newsListBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * Builds the given builder at once, so this throws if its required fields are missing, and
       * later edits to that builder do not reach this list.
       */
      public Builder setNewsList(
          int index, News.NewsInfo.Builder builderForValue) {
        if (newsListBuilder_ == null) {
          ensureNewsListIsMutable();
          newsList_.set(index, builderForValue.build());
          onChanged();
        } else {
          newsListBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends at the end after making the list private; null is rejected in plain-list form.
       */
      public Builder addNewsList(News.NewsInfo value) {
        if (newsListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNewsListIsMutable();
          newsList_.add(value);
          onChanged();
        } else {
          newsListBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index, moving later elements one place along; an index above the count throws.
       */
      public Builder addNewsList(
          int index, News.NewsInfo value) {
        if (newsListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureNewsListIsMutable();
          newsList_.add(index, value);
          onChanged();
        } else {
          newsListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addNewsList(
          News.NewsInfo.Builder builderForValue) {
        if (newsListBuilder_ == null) {
          ensureNewsListIsMutable();
          newsList_.add(builderForValue.build());
          onChanged();
        } else {
          newsListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addNewsList(
          int index, News.NewsInfo.Builder builderForValue) {
        if (newsListBuilder_ == null) {
          ensureNewsListIsMutable();
          newsList_.add(index, builderForValue.build());
          onChanged();
        } else {
          newsListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * In plain-list form the values are appended through the superclass helper after the list
       * has been made private.
       */
      public Builder addAllNewsList(
          Iterable<? extends News.NewsInfo> values) {
        if (newsListBuilder_ == null) {
          ensureNewsListIsMutable();
          super.addAll(values, newsList_);
          onChanged();
        } else {
          newsListBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Returns to the shared empty list with bit 0x10 cleared rather than emptying the current
       * list, which may be shared with a built message.
       */
      public Builder clearNewsList() {
        if (newsListBuilder_ == null) {
          newsList_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000010);
          onChanged();
        } else {
          newsListBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes one element and moves later ones down; the list is made private first so a built
       * message keeps its elements.
       */
      public Builder removeNewsList(int index) {
        if (newsListBuilder_ == null) {
          ensureNewsListIsMutable();
          newsList_.remove(index);
          onChanged();
        } else {
          newsListBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Forces the switch to field-builder form and returns a live builder for the element; edits
       * through it show up in this builder's list.
       */
      public News.NewsInfo.Builder getNewsListBuilder(
          int index) {
        return getNewsListFieldBuilder().getBuilder(index);
      }
      /**
       * Returns the stored message in plain-list form and the element builder or message in
       * field-builder form.
       */
      public News.NewsInfoOrBuilder getNewsListOrBuilder(
          int index) {
        if (newsListBuilder_ == null) {
          return newsList_.get(index);  } else {
          return newsListBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends News.NewsInfoOrBuilder> 
           getNewsListOrBuilderList() {
        if (newsListBuilder_ != null) {
          return newsListBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(newsList_);
        }
      }
      /**
       * Appends an element that starts from the empty NewsInfo and returns its builder; the
       * element stays incomplete until all five of its required fields are set.
       */
      public News.NewsInfo.Builder addNewsListBuilder() {
        return getNewsListFieldBuilder().addBuilder(
            News.NewsInfo.getDefaultInstance());
      }
      public News.NewsInfo.Builder addNewsListBuilder(
          int index) {
        return getNewsListFieldBuilder().addBuilder(
            index, News.NewsInfo.getDefaultInstance());
      }
      /**
       * Forces field-builder form, so later list calls use newsListBuilder_.
       */
      public java.util.List<News.NewsInfo.Builder> 
           getNewsListBuilderList() {
        return getNewsListFieldBuilder().getBuilderList();
      }
      /**
       * Creates the RepeatedFieldBuilder once, passing the current list, the mutability bit so it
       * knows whether to copy before changing, the parent link and the current clean state for
       * change notices. newsList_ is then set to null so no code path reads the old list.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          News.NewsInfo, News.NewsInfo.Builder, News.NewsInfoOrBuilder> 
          getNewsListFieldBuilder() {
        if (newsListBuilder_ == null) {
          newsListBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              News.NewsInfo, News.NewsInfo.Builder, News.NewsInfoOrBuilder>(
                  newsList_,
                  ((bitField0_ & 0x00000010) == 0x00000010),
                  getParentForChildren(),
                  isClean());
          newsList_ = null;
        }
        return newsListBuilder_;
      }
      
      // @@protoc_insertion_point(builder_scope:RspNews)
    }
    
    static {
      // Default instance with zero scalars, empty strings, no bits and the shared empty list.
      defaultInstance = new RspNews(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:RspNews)
  }
  
  /**
   * Per-message descriptors and accessor tables, all null until the static block below assigns
   * them; the nested classes' getDescriptor and internalGetFieldAccessorTable read these fields.
   */
  private static Descriptors.Descriptor
    internal_static_NewsInfo_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_NewsInfo_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_ReqNews_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_ReqNews_fieldAccessorTable;
  private static Descriptors.Descriptor
    internal_static_RspNews_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      internal_static_RspNews_fieldAccessorTable;
  
  /**
   * Returns the file-level descriptor built in the static block below.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized description of the file's messages, passed unchanged to the descriptor builder.
    String[] descriptorData = {
      "\n\nNews.proto\"V\n\010NewsInfo\022\016\n\006newsId\030\001 \002(\t\022" +
      "\r\n\005title\030\002 \002(\t\022\016\n\006author\030\003 \002(\t\022\013\n\003url\030\004 " +
      "\002(\t\022\016\n\006picUrl\030\005 \002(\t\",\n\007ReqNews\022\017\n\007newsVe" +
      "r\030\001 \001(\t\022\020\n\010newsPage\030\002 \001(\005\"j\n\007RspNews\022\017\n\007" +
      "rescode\030\001 \002(\005\022\016\n\006resmsg\030\002 \002(\t\022\017\n\007newsVer\030" +
      "\003 \002(\t\022\020\n\010newsPage\030\004 \002(\005\022\033\n\010newsList\030\005 \003(" +
      "\0132\t.NewsInfo"
    };
    // Callback run once the file descriptor is built. It stores the root and picks each message's
    // descriptor by position, pairing indices 0, 1 and 2 with NewsInfo, ReqNews and RspNews, so
    // the indices must follow the order in which descriptorData lists the messages.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_NewsInfo_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // Names are listed in field-number order, and each one is the suffix of the matching
          // getter and setter, so NewsId leads the table to getNewsId, setNewsId and hasNewsId.
          internal_static_NewsInfo_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_NewsInfo_descriptor,
              new String[] { "NewsId", "Title", "Author", "Url", "PicUrl", });
          internal_static_ReqNews_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_ReqNews_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_ReqNews_descriptor,
              new String[] { "NewsVer", "NewsPage", });
          internal_static_RspNews_descriptor =
            getDescriptor().getMessageTypes().get(2);
          // NewsList maps to the repeated accessors such as getNewsListList and addNewsList rather
          // than to a single getter.
          internal_static_RspNews_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_RspNews_descriptor,
              new String[] { "Rescode", "Resmsg", "NewsVer", "NewsPage", "NewsList", });
          // Returning null means no extension registry is needed to finish the descriptors.
          return null;
        }
      };
    // The empty array says this file depends on no other descriptor file.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  // @@protoc_insertion_point(outer_class_scope)
}
