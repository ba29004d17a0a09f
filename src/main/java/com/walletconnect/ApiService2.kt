/*
 * Declares a Retrofit service interface whose suspend methods each map to one HTTP endpoint. The
 * endpoints cover AI media, avatar and chat generation; the match, contest, leaderboard and player
 * calls under fsg/; content items, collections, creators and search; login and token calls under
 * iam/; commerce orders; accounting beneficiaries and transfers; notifications; and wallet
 * connect. Retrofit builds the implementation from the annotations alone, so the interface holds
 * no state. Every method returns Response<T>. A non-2xx status therefore comes back as an
 * unsuccessful Response that callers must check, while transport failures are thrown from the
 * suspend call.
 */
package com.walletconnect

import io.vallazo.data.model.AccountBalanceResponse
import io.vallazo.data.model.BlockchainSignTokenModel
import io.vallazo.data.model.CategoryListModel
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.CollectionModel
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreateCollectionResponseModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.data.model.EarningTransactionDetailModel
import io.vallazo.data.model.EarningTransactionListModel
import io.vallazo.data.model.ErrorHandlerModel
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.data.model.InitiateWalletConnectResponse
import io.vallazo.data.model.InitiateWalletTransferResponse
import io.vallazo.data.model.ItemActivityModel
import io.vallazo.data.model.ItemModel
import io.vallazo.data.model.ListSaleInitModel
import io.vallazo.data.model.ListSaleOrderResponseModel
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.data.model.RewardsModel
import io.vallazo.data.model.SpendTransactionListModel
import io.vallazo.data.model.TentativeGasFeesResponse
import io.vallazo.data.model.UserModel
import io.vallazo.network.data.CreateItemResponseModel
import io.vallazo.network.data.GetRandomInspirationResponseModel
import io.vallazo.network.data.GetTempUserIDResponseModel
import io.vallazo.network.data.InitAiAvatarRequestModel
import io.vallazo.network.data.InitAiAvatarResponseModel
import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.network.data.InitChatAiResponseModel
import io.vallazo.network.data.InitMediaGenerationRequestModel
import io.vallazo.network.data.InitMediaGenerationResponseModel
import io.vallazo.network.data.MapUserIDRequestModel
import io.vallazo.network.data.MapUserIDResponseModel
import io.vallazo.network.data.MarkSeenResponseModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import io.vallazo.ui.base.EchoHeaderResponseModel
import io.vallazo.ui.gamification.data.LiveScoreResponseModel
import io.vallazo.ui.gamification.data.MatchConfigResponseModel
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.QuizGameResponseModel
import io.vallazo.ui.gamification.data.SavePrizeClaimResponseModel
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestBody
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadResponseModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.notification.data.response.NotificationData

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.Unit

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

@Suppress("ktlint:standard:max-line-length")
@JvmSuppressWildcards
interface ApiService2 {
    /**
     * The result comes back wrapped in a list even though only one request_id is sent, so callers
     * must check for an empty list before indexing. getAvatarResult uses the same path, and the
     * two calls differ on the wire only by its extra ai_type query.
     */
    @GET("ai/genai/media/result/")
    suspend fun getMediaGenerationResult(
        @Query("request_id") requestId: String,
    ): Response<List<ResultMediaGenerationResponseModel>>

    /**
     * Same path as getMediaGenerationResult plus ai_type. The caller picks
     * ResultAiAvatarResponseModel as the decoded type by choosing this method; the response itself
     * does not select the model.
     */
    @GET("ai/genai/media/result/")
    suspend fun getAvatarResult(
        @Query("request_id") requestId: String,
        @Query("ai_type") aiType: String,
    ): Response<List<ResultAiAvatarResponseModel>>

    /**
     * request_ids is one query value, so several ids must already be joined into a single string
     * by the caller; Retrofit URL-encodes it as a whole. The decoded type is a list of lists, one
     * level deeper than the single-id result call.
     */
    @GET("ai/genai/media/result/poll/")
    suspend fun pollMediaResults(
        @Query("request_ids") requestIds: String,
    ): Response<List<List<ResultMediaGenerationResponseModel>>>

    /**
     * Avatar counterpart of pollMediaResults on the same poll path. It adds ai_type and decodes
     * the nested lists into ResultAiAvatarResponseModel.
     */
    @GET("ai/genai/media/result/poll/")
    suspend fun pollAvatarResults(
        @Query("request_ids") requestIds: String,
        @Query("ai_type") aiType: String,
    ): Response<List<List<ResultAiAvatarResponseModel>>>

    /**
     * All three values are non-null Ints, so every request carries poll, page_number and
     * page_size. For example, (1, 2, 20) becomes
     * ai/genai/media/recent/?poll=1&page_number=2&page_size=20, with keys in parameter order.
     */
    @GET("ai/genai/media/recent/")
    suspend fun getRecentMediaGenerations(
        @Query("poll") poll: Int,
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
    ): Response<List<List<ResultMediaGenerationResponseModel>>>

    /**
     * Same recent path and paging as getRecentMediaGenerations, with ai_type added as a fourth
     * query key. It decodes into the avatar result model.
     */
    @GET("ai/genai/media/recent/")
    suspend fun getRecentAvatarGenerations(
        @Query("poll") poll: Int,
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
        @Query("ai_type") aiType: String,
    ): Response<List<List<ResultAiAvatarResponseModel>>>

    /**
     * Takes one request_id per call. Marking several generations needs one call each.
     */
    @GET("ai/genai/mark/seen/")
    suspend fun markGenerationSeen(
        @Query("request_id") requestId: String,
    ): Response<MarkSeenResponseModel>

    /**
     * The whole list is serialized as a single request body by the configured converter. An empty
     * list still sends a request.
     */
    @POST("ai/genai/media/result/map/")
    suspend fun mapUserId(
        @Body() requestModel: List<MapUserIDRequestModel>,
    ): Response<MapUserIDResponseModel>

    /**
     * Connection: close asks that the TCP connection be dropped after this response. OkHttp then
     * opens a fresh connection for the next call instead of reusing a pooled one. Most methods in
     * this interface carry the same header.
     */
    @Headers("Connection: close")
    @POST("fsg/user/team/")
    suspend fun saveUserPlayingSquad(
        @Body() rawBody: SaveUserPlayingSquadRequestBody,
    ): Response<SaveUserPlayingSquadResponseModel>

    /**
     * matchId is substituted into the {match_id} path segment and URL-encoded by Retrofit.
     */
    @Headers("Connection: close")
    @GET("fsg/leaderboard/players/{match_id}/")
    suspend fun getLeaderboardPlayers(
        @Path("match_id") matchId: Int,
    ): Response<List<PlayersResponse>>

    @Headers("Connection: close")
    @GET("fsg/v2/leaderboard/user/{match_id}/")
    suspend fun getUserLeaderboard(
        @retrofit2.http.Path("match_id") matchId: Int,
        @Query("lb_id") leaderboardID: Int?,
        @Query("check_pc") checkPrizeClaim: Int,
        @Query("contest_id") contestId: Int,
    ): Response<List<UserLeaderboardResponseModel>>

    /**
     * Same endpoint without contest_id. The server receives no contest key at all, rather than a
     * default value.
     */
    @Headers("Connection: close")
    @GET("fsg/v2/leaderboard/user/{match_id}/")
    suspend fun getUserLeaderboard(
        @retrofit2.http.Path("match_id") matchId: Int,
        @Query("lb_id") leaderboardID: Int?,
        @Query("check_pc") checkPrizeClaim: Int,
    ): Response<List<UserLeaderboardResponseModel>>

    /**
     * Paged match leaderboard for one contest. lb_id is omitted when null, while the page and
     * contest values are always sent.
     */
    @Headers("Connection: close")
    @GET("fsg/leaderboard/match/{match_id}/")
    suspend fun getMatchLeaderboard(
        @Path("match_id") matchId: Int,
        @Query("lb_id") leaderboardID: Int?,
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
        @Query("contest_id") contestId: Int,
    ): Response<List<MatchLeaderboardResponseModel>>

    /**
     * Overload without contest_id; the query string holds at most lb_id, page_number and
     * page_size.
     */
    @Headers("Connection: close")
    @GET("fsg/leaderboard/match/{match_id}/")
    suspend fun getMatchLeaderboard(
        @Path("match_id") matchId: Int,
        @Query("lb_id") leaderboardID: Int?,
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
    ): Response<List<MatchLeaderboardResponseModel>>

    @Headers("Connection: close")
    @POST("fsg/user/prize/claim/")
    suspend fun claimPrize(): Response<SavePrizeClaimResponseModel>

    /**
     * The type value goes into the query string and the map goes into the body, so one request
     * carries both. Response<Unit> lets callers see only the status and headers.
     */
    @Headers("Connection: close")
    @POST("fsg/name/update/")
    suspend fun updateName(
        @Query("type") type: String,
        @Body body: Map<String, Any>,
    ): Response<Unit>

    /**
     * sportsName fills the path segment. This overload takes no match or contest filter.
     */
    @Headers("Connection: close")
    @GET("fsg/v2/matches/contests/{sportsName}/")
    suspend fun getMatchContestsForSport(
        @Path("sportsName") sportsName: String,
    ): Response<List<MatchListResponseModel>>

    /**
     * Same response model as the contest listings but from the plain matches path.
     */
    @Headers("Connection: close")
    @GET("fsg/v2/matches/{sportsName}/")
    suspend fun getMatchesBySport(
        @Path("sportsName") sportsName: String,
    ): Response<List<MatchListResponseModel>>

    /**
     * Third overload set on the contests path. Here both match_id and contest_id are non-null
     * Ints, so both keys are always present.
     */
    @Headers("Connection: close")
    @GET("fsg/v2/matches/contests/{sportsName}/")
    suspend fun getMatchContestsWithId(
        @Path("sportsName") sportsName: String,
        @Query("match_id") matchId: Int,
        @Query("contest_id") contestId: Int,
    ): Response<List<MatchListResponseModel>>

    /**
     * Kotlin tells this overload apart from the POST one below by its parameter types (String,
     * Int) versus (Map).
     */
    @Headers("Connection: close")
    @GET("fsg/v2/matches/contests/{sportsName}/")
    suspend fun getMatchContests(
        @Path("sportsName") sportsName: String,
        @Query("match_id") matchId: Int,
    ): Response<List<MatchListResponseModel>>

    /**
     * Unlike the GET overloads of the same name, this POSTs a map body to fsg/match/contest/ and
     * decodes a single MatchListResponseModel, not a list.
     */
    @Headers("Connection: close")
    @POST("fsg/match/contest/")
    suspend fun getMatchContests(
        @Body() body: Map<String, Any>,
    ): Response<MatchListResponseModel>

    /**
     * sports fills the path, and page_number and page_size are always sent.
     */
    @Headers("Connection: close")
    @GET("fsg/v2/matches/completed/{sports}/")
    suspend fun getCompletedMatches(
        @Path("sports") sports: String,
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
    ): Response<List<MatchListResponseModel>>

    /**
     * match_ids is one string, so multiple ids are joined by the caller before the call.
     */
    @Headers("Connection: close")
    @GET("fsg/score/")
    suspend fun getLiveScores(
        @Query("match_ids") matchIds: String,
    ): Response<List<LiveScoreResponseModel>>

    /**
     * sportsId is an Int path value. The response is one config object, not a list.
     */
    @Headers("Connection: close")
    @GET("fsg/matchconfig/{sportsID}/")
    suspend fun getMatchConfig(
        @Path("sportsID") sportsId: Int,
    ): Response<MatchConfigResponseModel>

    @Headers("Connection: close")
    @GET("fsg/sports/")
    suspend fun getSports(): Response<List<SportsListResponseModel>>

    /**
     * Players for a sport id. It decodes the same PlayersResponse type as getLeaderboardPlayers.
     */
    @Headers("Connection: close")
    @GET("fsg/players/{sportsID}/")
    suspend fun getPlayersBySport(
        @Path("sportsID") sportsId: Int,
    ): Response<List<PlayersResponse>>

    /**
     * Decodes into ArrayList rather than List, so callers receive a mutable list. The same path is
     * used with PUT by updateMatchParticipants.
     */
    @Headers("Connection: close")
    @GET("fsg/match/{id}/participants")
    suspend fun getMatchParticipants(
        @Path("id") matchId: Int,
        @Query("participation_status") participationStatus: String,
        @Query("contest_id") contestId: Int,
    ): Response<ArrayList<ParticipantsResponseModel>>

    /**
     * PUT to the participants path with a free-form map body. Only the status is returned.
     */
    @Headers("Connection: close")
    @PUT("fsg/match/{id}/participants")
    suspend fun updateMatchParticipants(
        @Path("id") matchId: Int,
        @Body() body: Map<String, Any>,
    ): Response<Unit>

    @Headers("Connection: close")
    @GET("games/list/")
    suspend fun getQuizGames(): Response<List<QuizGameResponseModel>>

    /**
     * Paged completed games, decoded into the same model as getQuizGames.
     */
    @Headers("Connection: close")
    @GET("games/completed/")
    suspend fun getCompletedGames(
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
    ): Response<List<QuizGameResponseModel>>

    /**
     * filter is a non-null String, so the filter key is always present in the query.
     */
    @Headers("Connection: close")
    @GET("content/items/")
    suspend fun getItems(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") query: String,
    ): Response<ArrayList<CollectionItemsModel>>

    @Headers("Connection: close")
    @GET("content/items/{id}")
    suspend fun getItem(
        @Path("id") item_id: Int,
    ): Response<ItemModel>

    /**
     * Returns the raw ResponseBody, so the caller parses it and must close it. An unclosed body
     * keeps the connection's resources held.
     */
    @Headers("Connection: close")
    @GET("commerce/iap/product/")
    suspend fun getIapProduct(
        @Query("sale_price") salePrice: String,
        @Query("payment_provider_id") paymentProviderId: Int,
    ): Response<ResponseBody>

    @Headers("Connection: close")
    @GET("v2/content/items/")
    suspend fun getItemsV2(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") query: String,
    ): Response<List<ItemV2ResponseModelFiltered>>

    /**
     * itemID is sent under filter_param. query is nullable, and Retrofit omits filter entirely
     * when it is null.
     */
    @Headers("Connection: close")
    @GET("v2/content/items/")
    suspend fun getItemsV2Filtered(
        @Query("filter_param") itemID: Int,
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") query: String?,
    ): Response<List<ItemV2ResponseModelFiltered>>

    /**
     * v2 counterpart of getItem, decoded into ItemV2ResponseModel.
     */
    @Headers("Connection: close")
    @GET("v2/content/items/{id}")
    suspend fun getItemV2(
        @Path("id") item_id: Int,
    ): Response<ItemV2ResponseModel>

    /**
     * Carries no Connection: close, so OkHttp may reuse a pooled connection for it.
     */
    @GET("ai/inspire/static/")
    suspend fun getRandomInspiration(): Response<GetRandomInspirationResponseModel>

    @Headers("Connection: close")
    @GET("iam/me/")
    suspend fun getCurrentUser(): Response<UserModel>

    /**
     * retrofit2.Response is the same type as the imported Response. It is spelled out here only as
     * written.
     */
    @GET("_echo/headers")
    suspend fun getEchoHeaders(): retrofit2.Response<EchoHeaderResponseModel>

    @Headers("Connection: close")
    @GET("iam/login/blockchain_sign_token/")
    suspend fun getBlockchainSignToken(): Response<BlockchainSignTokenModel>

    @Headers("Connection: close")
    @FormUrlEncoded
    @POST("iam/token/")
    suspend fun createZvSaleOrderToken(
        @Field("grant_type") grantType: String,
        @Field("signable_message") signableMessage: String,
        @Field("signature") signature: String,
        @Field("user_address") userAddress: String,
        @Field("blockchain") blockchain: String,
        @Field("network") network: String,
        @Field("chain_id") chainId: String,
        @Field("request_id") requestId: String,
        @Field("provider") provider: String,
        @Field("id_token") idToken: String,
        @Field("user_id") userId: String,
        @Field("token") fbToken: String,
        @Field("oauth_token") oauthToken: String,
        @Field("code") code: String,
        @Field("sign_token") signToken: String,
    ): Response<LoginResponseModel>

    /**
     * Sends exactly three form keys to the shared token path. The response is decoded into the
     * same LoginResponseModel.
     */
    @Headers("Connection: close")
    @FormUrlEncoded
    @POST("iam/token/")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("token_source_grant_type") tokenSourceGrantType: String,
    ): Response<LoginResponseModel>

    /**
     * Four form keys. The parameter named phone is sent as phone_number.
     */
    @Headers("Connection: close")
    @FormUrlEncoded
    @POST("iam/token/")
    suspend fun loginWithPhone(
        @Field("grant_type") grantType: String,
        @Field("otp") otp: String,
        @Field("phone_number") phone: String,
        @Field("request_id") requestId: String,
    ): Response<LoginResponseModel>

    /**
     * OTP login by email with three form keys on the shared token path.
     */
    @Headers("Connection: close")
    @FormUrlEncoded
    @POST("iam/token/")
    suspend fun loginWithOtpEmail(
        @Field("grant_type") grantType: String,
        @Field("otp") otp: String,
        @Field("email") email: String,
    ): Response<LoginResponseModel>

    /**
     * OTP request with a map body, returning only the status.
     */
    @Headers("Connection: close")
    @POST("iam/otp/")
    suspend fun requestOtp(
        @Body() body: Map<String, Any>,
    ): Response<Unit>

    /**
     * Same idea for phone numbers, but it returns the raw body, which the caller must read and
     * close.
     */
    @Headers("Connection: close")
    @POST("iam/otp/phone_number/")
    suspend fun requestPhoneOtp(
        @Body() body: Map<String, Any>,
    ): Response<ResponseBody>

    @Headers("Connection: close")
    @FormUrlEncoded
    @POST("commerce/trade/token/")
    suspend fun loginWithTradeOffer(
        @Field("grant_type") grantType: String,
        @Field("trade_offer_id") trade_offer_id: String,
        @Field("code") code: String?,
        @Field("code_hash") codeHash: String?,
        @Field("bearer_token") bearerToken: String,
    ): Response<LoginResponseModel>

    @Headers("Connection: close")
    @FormUrlEncoded
    @POST("iam/revoke_token/")
    suspend fun revokeToken(
        @Field("grant_type") grantType: String,
        @Field("token_type_hint") signableMessage: String,
        @Field("token") fbToken: String,
    ): Response<Unit>

    /**
     * POST with no body and no parameters. Only the status is returned.
     */
    @Headers("Connection: close")
    @POST("iam/me/deactivate_account/")
    suspend fun deactivateAccount(): Response<Unit>

    /**
     * Paged creator list with a filter string that is always sent.
     */
    @Headers("Connection: close")
    @GET("iam/creators/")
    suspend fun getCreators(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<CreatorListModel>>

    /**
     * Account search; the search text goes under the key q.
     */
    @Headers("Connection: close")
    @GET("content/search/account/")
    suspend fun searchAccounts(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("q") query: String,
    ): Response<ArrayList<CreatorSearchListModel>>

    @Headers("Connection: close")
    @GET("iam/creators/{id}/")
    suspend fun getCreator(
        @Path("id") creator_id: Int,
    ): Response<CreatorListModel>

    /**
     * Paged collection list; filter is always present.
     */
    @Headers("Connection: close")
    @GET("content/collections/")
    suspend fun getCollections(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<CollectionsListModel>>

    /**
     * The current user's collections, with paging only and no filter.
     */
    @Headers("Connection: close")
    @GET("content/me/collections/")
    suspend fun getMyCollections(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
    ): Response<ArrayList<CollectionsListModel>>

    /**
     * Paged collections of one creator. getCreatorCollectionList hits the same path without paging
     * keys.
     */
    @Headers("Connection: close")
    @GET("content/creators/{id}/collections")
    suspend fun getCreatorCollections(
        @Path("id") creator_id: Int,
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
    ): Response<ArrayList<CollectionsListModel>>

    @Headers("Connection: close")
    @GET("content/search/creator/")
    suspend fun searchCreators(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("q") query: String,
    ): Response<ArrayList<CreatorSearchListModel>>

    /**
     * No page_number or page_size is sent, so the result size is whatever the server returns
     * without them.
     */
    @Headers("Connection: close")
    @GET("content/creators/{id}/collections")
    suspend fun getCreatorCollectionList(
        @Path("id") creator_id: Int,
    ): Response<ArrayList<CollectionsListModel>>

    /**
     * Same path as getMyItemList, decoded into ItemV2ResponseModelFiltered instead of
     * CollectionItemsModel. The method chosen decides the model.
     */
    @Headers("Connection: close")
    @GET("content/owner/me/items")
    suspend fun getMyOwnedItems(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<ItemV2ResponseModelFiltered>>

    @Headers("Connection: close")
    @GET("content/owner/me/items")
    suspend fun getMyItemList(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<CollectionItemsModel>>

    /**
     * Same path and query as getCreatorOwnedItems, decoded into CollectionItemsModel.
     */
    @Headers("Connection: close")
    @GET("content/owner/{id}/items")
    suspend fun getCreatorItems(
        @Path("id") creator_id: Int,
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<CollectionItemsModel>>

    @Headers("Connection: close")
    @GET("content/owner/{id}/items")
    suspend fun getCreatorOwnedItems(
        @Path("id") creator_id: Int,
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<ItemV2ResponseModelFiltered>>

    /**
     * collection_id fills the path, and paging plus filter go in the query.
     */
    @Headers("Connection: close")
    @GET("content/collections/{id}/items")
    suspend fun getCollectionItems(
        @Path("id") collection_id: Int,
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<CollectionItemsModel>>

    @Multipart
    @Headers("Connection: close")
    @POST("content/items/")
    suspend fun createItem(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<CreateItemResponseModel>

    @Headers("Connection: close")
    @GET("content/collections/{id}/")
    suspend fun getCollection(
        @Path("id") collection_id: Int,
    ): Response<CollectionModel>

    /**
     * PUT of a map body. The raw ResponseBody is returned for the caller to parse and close.
     */
    @Headers("Connection: close")
    @PUT("nc/feedback/")
    suspend fun postFeedback(
        @Body() body: Map<String, Any>,
    ): Response<ResponseBody>

    /**
     * Annotation order does not matter to Retrofit. messageId fills the path and the map is the
     * body.
     */
    @PUT("nc/feedback/{messageId}/")
    @Headers("Connection: close")
    suspend fun postFeedbackReply(
        @Path("messageId") messageId: Int,
        @Body() body: Map<String, Any>,
    ): Response<ResponseBody>

    @Headers("Connection: close")
    @GET("content/categories/")
    suspend fun getCategories(): Response<ArrayList<CategoryListModel>>

    /**
     * Decodes a bare list of strings.
     */
    @Headers("Connection: close")
    @GET("commerce/order/sale/price_list/")
    suspend fun getPriceList(): Response<ArrayList<String>>

    /**
     * Same PATCH path and signature as updateProfileImage, so the two are identical on the wire.
     * Only the map the caller builds differs.
     */
    @Multipart
    @PATCH("iam/me/")
    @Headers("Connection: close")
    suspend fun updateProfile(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<Unit>

    @Multipart
    @PATCH("iam/me/")
    @Headers("Connection: close")
    suspend fun updateProfileImage(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<Unit>

    /**
     * collectionId fills the path and the parts come from the map. Unlike updateItem, this decodes
     * a response model.
     */
    @Multipart
    @PATCH("content/collections/{id}/")
    @Headers("Connection: close")
    suspend fun updateCollection(
        @Path("id") collectionId: Int,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<CreateCollectionResponseModel>

    @Multipart
    @PATCH("content/items/{id}/")
    @Headers("Connection: close")
    suspend fun updateItem(
        @Path("id") itemId: Int,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<Unit>

    /**
     * Deletion goes through POST with a map body, not an HTTP DELETE.
     */
    @Headers("Connection: close")
    @POST("content/items/delete/")
    suspend fun deleteItems(
        @Body() body: Map<String, Any>,
    ): Response<Unit>

    /**
     * Both query keys are always sent, and the raw body is returned unparsed.
     */
    @Headers("Connection: close")
    @GET("content/get_asset_upload_presigned_url/")
    suspend fun getAssetUploadUrl(
        @Query("content_type") contentType: String,
        @Query("domain_entity") domainEntity: String,
    ): Response<ResponseBody>

    @GET("ai/temp-user/")
    suspend fun getTempUserId(): Response<GetTempUserIDResponseModel>

    /**
     * Shares ai/genai/media/init/ with initAiAvatar. The two requests differ only in the body
     * model that is serialized.
     */
    @POST("ai/genai/media/init/")
    suspend fun initMediaGeneration(
        @Body() requestModel: InitMediaGenerationRequestModel,
    ): Response<InitMediaGenerationResponseModel>

    @POST("ai/genai/media/init/")
    suspend fun initAiAvatar(
        @Body() requestModel: InitAiAvatarRequestModel,
    ): Response<InitAiAvatarResponseModel>

    /**
     * Chat generation init. getChatResult reads a single model, not a list, for a given
     * request_id.
     */
    @POST("ai/genai/chat/init/")
    suspend fun initChatAi(
        @Body() requestModel: InitChatAiRequestBody,
    ): Response<InitChatAiResponseModel>

    /** An enhanced version of the prompt in [body] ("prompt" and where it is asked from). */
    @POST("ai/genai/prompt/enhance/")
    suspend fun getAiPromptResponse(
        @Body() body: Map<String, @JvmSuppressWildcards String?>,
    ): Response<io.vallazo.creation.ui.ai_dialog.ai_avatar.AppSettingsModel>

    @GET("ai/genai/chat/result/")
    suspend fun getChatResult(
        @Query("request_id") requestId: String,
    ): Response<ResultChatAiResponseModel>

    @Headers("Connection: keep-alive", "Keep-Alive: 300")
    @Multipart
    @POST
    suspend fun uploadToUrl(
        @Url uploadUrl: String,
        @PartMap params: LinkedHashMap<String, @JvmSuppressWildcards RequestBody>,
    ): Response<Unit>

    @Headers("Connection: close")
    @GET
    @Streaming
    suspend fun downloadFile(
        @retrofit2.http.Url url: String,
    ): Response<ResponseBody>

    /**
     * Map values are typed Serializable rather than Any, so only Serializable values compile as
     * body entries.
     */
    @Headers("Connection: close")
    @POST("commerce/order/zv_sale/")
    suspend fun createZvSaleOrder(
        @Body() body: Map<String, Serializable>,
    ): Response<ListSaleOrderResponseModel>

    /**
     * item_id fills the sale item path. getSaleCollectionInit uses the same parameter name for the
     * collection path and decodes the same model.
     */
    @Headers("Connection: close")
    @GET("commerce/order/sale/item/{id}")
    suspend fun getSaleItemInit(
        @Path("id") item_id: Int,
    ): Response<ListSaleInitModel>

    @Headers("Connection: close")
    @GET("commerce/order/sale/collection/{id}")
    suspend fun getSaleCollectionInit(
        @Path("id") item_id: Int,
    ): Response<ListSaleInitModel>

    /**
     * Sale order creation with a Serializable-valued map, decoded into the same model as
     * createZvSaleOrder.
     */
    @Headers("Connection: close")
    @POST("commerce/order/sale/")
    suspend fun createSaleOrder(
        @Body() body: Map<String, Serializable>,
    ): Response<ListSaleOrderResponseModel>

    /**
     * POST map body with the raw body returned, so the caller parses and closes it.
     */
    @Headers("Connection: close")
    @POST("utils/intent/user/")
    suspend fun getUserIntent(
        @Body() body: Map<String, Any>,
    ): Response<ResponseBody>

    @Headers("Connection: close")
    @GET("unlockables/items/{id}")
    suspend fun getUnlockableReward(
        @Path("id") itemId: Int,
    ): Response<RewardsModel>

    /**
     * Paged favorites with no filter key.
     */
    @Headers("Connection: close")
    @GET("social/favorite/")
    suspend fun getFavorites(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
    ): Response<ArrayList<CollectionItemsModel>>

    /**
     * Same search path as searchNftItems and searchNftsByCreator. This one decodes
     * CollectionItemsModel, and ul is always sent as given.
     */
    @Headers("Connection: close")
    @GET("content/search/nft/")
    suspend fun searchNfts(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("q") query: String,
        @Query("ul") ul: String,
    ): Response<ArrayList<CollectionItemsModel>>

    /**
     * Adds filter_creator as an always-present Int on top of the searchNftItems query.
     */
    @Headers("Connection: close")
    @GET("content/search/nft/")
    suspend fun searchNftsByCreator(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("q") query: String,
        @Query("ul") ul: String,
        @Query("filter_creator") filterCreator: Int,
    ): Response<ArrayList<ItemV2ResponseModelFiltered>>

    /**
     * Same query keys as searchNfts, decoded into ItemV2ResponseModelFiltered.
     */
    @Headers("Connection: close")
    @GET("content/search/nft/")
    suspend fun searchNftItems(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("q") query: String,
        @Query("ul") ul: String,
    ): Response<ArrayList<ItemV2ResponseModelFiltered>>

    @Headers("Connection: close")
    @GET("content/search/collection/")
    suspend fun searchCollections(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("q") query: String,
    ): Response<ArrayList<CollectionsListModel>>

    /**
     * creatorId is sent as filter_creator. Without it, searchCollections runs the same search
     * unfiltered.
     */
    @Headers("Connection: close")
    @GET("content/search/collection/")
    suspend fun searchCollectionsByCreator(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("q") query: String,
        @Query("filter_creator") creatorId: Int,
    ): Response<ArrayList<CollectionsListModel>>

    @Headers("Connection: close")
    @GET("content/search/trending_search_terms/")
    suspend fun getTrendingSearchTerms(): Response<ArrayList<String>>

    /**
     * Claim posts a map body and returns only the status.
     */
    @Headers("Connection: close")
    @POST("commerce/order/claim/a/")
    suspend fun claimOrder(
        @Body() body: Map<String, Any>,
    ): Response<Unit>

    /**
     * Buy returns the raw body, while fulfillBuyOrder returns only the status.
     */
    @Headers("Connection: close")
    @POST("commerce/order/buy/")
    suspend fun buyOrder(
        @Body() body: Map<String, Any>,
    ): Response<ResponseBody>

    @Headers("Connection: close")
    @POST("commerce/order/buy/fulfill/")
    suspend fun fulfillBuyOrder(
        @Body() body: Map<String, Any>,
    ): Response<Unit>

    /**
     * Delisting is a POST with a map body.
     */
    @Headers("Connection: close")
    @POST("commerce/order/sale/delist/")
    suspend fun delistSale(
        @Body() body: Map<String, Any>,
    ): Response<Unit>

    @Headers("Connection: close")
    @GET("content/items/{id}/activity")
    suspend fun getItemActivity(
        @Path("id") item_id: Int,
    ): Response<ArrayList<ItemActivityModel>>

    /**
     * All three Ints are non-null, so last_message_id is always present in the query.
     */
    @Headers("Connection: close")
    @GET("nc/")
    suspend fun getNotifications(
        @Query("page_number") pageNumber: Int,
        @Query("page_size") pageSize: Int,
        @Query("last_message_id") lastMessageID: Int,
    ): Response<NotificationData>

    /**
     * The response is decoded into ErrorHandlerModel, including on success.
     */
    @Headers("Connection: close")
    @POST("social/reaction/")
    suspend fun postReaction(
        @Body() body: Map<String, Any>,
    ): Response<ErrorHandlerModel>

    /**
     * Init, verify, list and OTP for crypto beneficiaries. Init decodes the outer model, while
     * verify and list decode its nested Beneficiary type.
     */
    @Headers("Connection: close")
    @POST("accounting/io/destination/beneficiary/crypto/init/")
    suspend fun initBeneficiary(
        @Body() body: Map<String, Any>,
    ): Response<InitiateBeneficiaryResponseModel>

    @Headers("Connection: close")
    @POST("accounting/io/destination/beneficiary/crypto/verify/")
    suspend fun verifyBeneficiary(
        @Body() body: Map<String, Any>,
    ): Response<InitiateBeneficiaryResponseModel.Beneficiary>

    @Headers("Connection: close")
    @GET("accounting/io/destination/beneficiary/crypto/")
    suspend fun getBeneficiaries(): Response<ArrayList<InitiateBeneficiaryResponseModel.Beneficiary>>

    /**
     * OTP request decoded into the nested OTP type of InitiateBeneficiaryResponseModel.
     */
    @Headers("Connection: close")
    @POST("accounting/etc/otp/add_beneficiary_verification/")
    suspend fun requestBeneficiaryOtp(
        @Body() body: Map<String, Any>,
    ): Response<InitiateBeneficiaryResponseModel.OTP>

    /**
     * Transfer to a beneficiary, using a map body.
     */
    @Headers("Connection: close")
    @POST("accounting/account/transfer/beneficiary/")
    suspend fun initWalletTransfer(
        @Body() body: Map<String, Any>,
    ): Response<InitiateWalletTransferResponse>

    @Headers("Connection: close")
    @GET("accounting/account/summary/")
    suspend fun getAccountSummary(): Response<AccountBalanceResponse>

    /**
     * Paged earning transactions. getEarningTransactionDetail takes one id from the path.
     */
    @Headers("Connection: close")
    @GET("accounting/account/transaction/")
    suspend fun getEarningTransactions(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
    ): Response<ArrayList<EarningTransactionListModel>>

    @Headers("Connection: close")
    @GET("accounting/account/transaction/{id}/")
    suspend fun getEarningTransactionDetail(
        @Path("id") transaction_id: Int,
    ): Response<EarningTransactionDetailModel>

    /**
     * Spend transactions come from the commerce path, not the accounting one. They take an
     * always-present filter key.
     */
    @Headers("Connection: close")
    @GET("commerce/accounts/buyer/transactions/")
    suspend fun getSpendTransactions(
        @Query("page_number") page_number: Int,
        @Query("page_size") page_size: Int,
        @Query("filter") filter: String,
    ): Response<ArrayList<SpendTransactionListModel>>

    @Headers("Connection: close")
    @GET("accounting/etc/transfer/gas_fee/")
    suspend fun getGasFees(): Response<TentativeGasFeesResponse>

    /**
     * Map body with a status-only result.
     */
    @Headers("Connection: close")
    @POST("w3/walletconnect/connect/")
    suspend fun connectWalletConnect(
        @Body() body: Map<String, Any>,
    ): Response<Unit>

    /**
     * The whole wallet-connect URI is sent as one query value under wc_uri, and Retrofit
     * URL-encodes it.
     */
    @Headers("Connection: close")
    @GET("w3/walletconnect/initiate/")
    suspend fun initiateWalletConnect(
        @Query("wc_uri") uri: String,
    ): Response<InitiateWalletConnectResponse>
}
