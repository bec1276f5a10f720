/*
 * Declares the listener interfaces through which network results reach callers; each nested
 * interface pairs one success callback with one failure callback that takes an error string. Five
 * of them, GetModel, PostModel, PutModel, PostBodyModel and BindEmailModel, pass the raw response
 * text plus a type string. The rest pass a typed entity for one kind of request and carry no type.
 * GetModel, PostModel and PostBodyModel are called by the model classes shown, which deliver on
 * the Android main thread.
 */
package com.lorranor.intelligence.net.model;

import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.entity.account.LogoutEntity;
import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.entity.common.UpLoadPicEntity;
import com.lorranor.intelligence.entity.device.ApplyBindCodeEntity;
import com.lorranor.intelligence.entity.device.ApplyShareTokenEntity;
import com.lorranor.intelligence.entity.device.BindEntity;
import com.lorranor.intelligence.entity.device.CancelShareEntity;
import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.entity.device.DetailEntity;
import com.lorranor.intelligence.entity.device.DeviceAliasEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.device.DeviceShareEntity;
import com.lorranor.intelligence.entity.device.DeviceTypeOneEntity;
import com.lorranor.intelligence.entity.device.DeviceTypeTwoEntity;
import com.lorranor.intelligence.entity.device.FriendShareEntity;
import com.lorranor.intelligence.entity.device.QrCodeShareEntity;
import com.lorranor.intelligence.entity.device.ScanEntity;
import com.lorranor.intelligence.entity.device.ShareDetailsEntity;
import com.lorranor.intelligence.entity.device.ShareEntity;
import com.lorranor.intelligence.entity.device.TokenEntity;
import com.lorranor.intelligence.entity.device.UnBindEntity;
import com.lorranor.intelligence.entity.message.MessageDeleteEntity;
import com.lorranor.intelligence.entity.message.MessageDetailsEntity;
import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.entity.message.MessageReadEntity;
import com.lorranor.intelligence.entity.other.IsExistEntity;
import com.lorranor.intelligence.entity.other.OutShareEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.entity.user.AliasEntity;
import com.lorranor.intelligence.entity.user.DeleteFriendEntity;
import com.lorranor.intelligence.entity.user.FeedBackEntity;
import com.lorranor.intelligence.entity.user.FriendAddEntity;
import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.entity.user.FriendSearchEntity;
import com.lorranor.intelligence.entity.user.UpdateHeadEntity;
import com.lorranor.intelligence.entity.user.UpdateNickNameEntity;
import com.lorranor.intelligence.entity.user.UserInformationEntity;

/**
 * IModel has no methods of its own; listeners implement the nested interfaces.
 */
public interface IModel {
    /**
     * Implemented by whoever creates a GetModel request object; loadGetSuccess gets the full body
     * text and loadGetFail gets an exception message, each with the type string given to
     * startLoadLogin.
     */
    interface GetModel{
        void loadGetSuccess(String json, String type);
        void loadGetFail(String error, String type);
    }

    /**
     * Same contract for PostModel.startLoadPost: the body text or an error message, plus the
     * caller's type string.
     */
    interface PostModel{
        void loadPostSuccess(String json, String type);
        void loadPostFail(String error, String type);
    }

    /**
     * Same raw-text-plus-type shape as GetModel and PostModel.
     */
    interface PutModel{
        void loadPutSuccess(String json, String type);
        void loadPutFail(String error, String type);
    }

    /**
     * Fed by PostBodyModel.startLoadPostBody; when a body read fails, the fail callback runs
     * before the stack trace is printed.
     */
    interface PostBodyModel{
        void loadPostBodySuccess(String json, String type);
        void loadPostBodyFail(String error, String type);
    }

    /**
     * From here on, each interface serves one kind of request: success gets a parsed entity and
     * failure only a string. Neither callback says which request it answers, so a listener that
     * shares one implementation across requests cannot tell them apart.
     */
    interface IsExistModel {
        void loadIsExistSuccess(IsExistEntity isExistEntity);
        void loadIsExistFail(String error);
    }

    /**
     * Unlike its neighbours, it keeps the raw-text-plus-type shape rather than passing a parsed
     * entity.
     */
    interface BindEmailModel {
        void loadBindEmailSuccess(String json, String type);
        void loadBindEmailFail(String error, String type);
    }

    /**
     * The parameter is named isExistEntity but is a TokenEntity; UpLoadPicModel reuses that name
     * for an UpLoadPicEntity, so go by the declared types.
     */
    interface TokenModel {
        void loadTokenSuccess(TokenEntity isExistEntity);
        void loadTokenFail(String error);
    }

    interface SmsModel {
        void loadSmsSuccess(SmsCodeEntity smsCodeEntity);
        void loadSmsFail(String error);
    }

    /**
     * RegisterModel, LoginModel and LogoutModel each take their own entity from the account
     * package, as does ResetPasswordModel at the end.
     */
    interface RegisterModel {
        void loadRegisterSuccess(RegisterEntity registerEntity);
        void loadRegisterFail(String error);
    }

    interface LoginModel {
        void loadLoginSuccess(LoginEntity loginEntity);
        void loadLoginFail(String error);
    }

    interface LogoutModel {
        void loadLogoutSuccess(LogoutEntity logoutEntity);
        void loadLogoutFail(String error);
    }

    /**
     * ApplyBindCodeEntity comes from the device package, even though UrlsEntity files
     * applyBindToken with login and registration.
     */
    interface ApplyBindCodeModel {
        void loadApplyBindCodeSuccess(ApplyBindCodeEntity applyBindCodeEntity);
        void loadApplyBindCodeFail(String error);
    }

    interface DeviceTypeOneModel {
        void loadDeviceTypeOneSuccess(DeviceTypeOneEntity deviceTypeOneEntity);
        void loadDeviceTypeOneFail(String error);
    }

    interface DeviceTypeTwoModel {
        void loadDeviceTypeTwoSuccess(DeviceTypeTwoEntity deviceTypeTwoEntity);
        void loadDeviceTypeTwoFail(String error);
    }

    interface ScanQrCodeModel {
        void loadScanQrCodeSuccess(ScanEntity scanEntity);
        void loadScanQrCodeFail(String error);
    }

    /**
     * UnBindModel and BindModel are separate interfaces, so a screen that both binds and unbinds
     * must implement both.
     */
    interface UnBindModel {
        void loadUnBindSuccess(UnBindEntity unBindEntity);
        void loadUnBindFail(String error);
    }

    interface BindModel {
        void loadBindSuccess(BindEntity bindEntity);
        void loadBindFail(String error);
    }

    interface DevicePageModel {
        void loadDevicePageSuccess(DevicePageEntity devicePageEntity);
        void loadDevicePageFail(String error);
    }

    interface CheckAnswerModel {
        void loadCheckAnswerSuccess(CheckAnswerEntity checkAnswerEntity);
        void loadCheckAnswerFail(String error);
    }

    interface DetailModel {
        void loadDetailSuccess(DetailEntity detailEntity);
        void loadDetailFail(String error);
    }

    interface UserInformationModel {
        void loadUserInformationSuccess(UserInformationEntity userInformationEntity);
        void loadUserInformationFail(String error);
    }

    interface UpLoadPicModel {
        void loadUpLoadPicSuccess(UpLoadPicEntity isExistEntity);
        void loadUpLoadPicFail(String error);
    }

    /**
     * The method names spell UpDate with a capital D, unlike the interface name, so overriding
     * code must copy that spelling exactly.
     */
    interface UpdateHeadModel {
        void loadUpDateHeadSuccess(UpdateHeadEntity updateHeadEntity);
        void loadUpDateHeadFail(String error);
    }

    interface UpdateNickNameModel {
        void loadUpdateNickNameSuccess(UpdateNickNameEntity updateNickNameEntity);
        void loadUpdateNickNameFail(String error);
    }

    /**
     * The four message interfaces each carry their own entity from the message package.
     */
    interface MessagePageModel {
        void loadMessagePageSuccess(MessagePageEntity messagePageEntity);
        void loadMessagePageFail(String error);
    }

    interface MessageDetailsModel {
        void loadMessageDetailsSuccess(MessageDetailsEntity messageDetailsEntity);
        void loadMessageDetailsFail(String error);
    }

    interface MessageReadModel {
        void loadMessageReadSuccess(MessageReadEntity messageReadEntity);
        void loadMessageReadFail(String error);
    }

    /**
     * MessageDeleteModel has no matching path in UrlsEntity and no label in UrlsTypeEntity.
     */
    interface MessageDeleteModel {
        void loadMessageDeleteSuccess(MessageDeleteEntity messageDeleteEntity);
        void loadMessageDeleteFail(String error);
    }

    interface FriendPageModel {
        void loadFriendPageSuccess(FriendPageEntity friendPageEntity);
        void loadFriendPageFail(String error);
    }

    interface FriendAddModel {
        void loadFriendAddSuccess(FriendAddEntity friendAddEntity);
        void loadFriendAddFail(String error);
    }

    interface FriendSearchModel {
        void loadFriendSearchSuccess(FriendSearchEntity friendSearchEntity);
        void loadFriendSearchFail(String error);
    }

    interface ApplyShareTokenModel {
        void loadApplyShareTokenSuccess(ApplyShareTokenEntity applyShareTokenEntity);
        void loadApplyShareTokenFail(String error);
    }

    interface QrCodeShareModel {
        void loadQrCodeShareSuccess(QrCodeShareEntity qrCodeShareEntity);
        void loadQrCodeShareFail(String error);
    }

    interface ShareModel {
        void loadShareSuccess(ShareEntity shareEntity);
        void loadShareFail(String error);
    }

    /**
     * OutShareEntity comes from the other package, while every other share-related entity here
     * comes from the device package.
     */
    interface OutShareModel {
        void loadOutShareSuccess(OutShareEntity outShareEntity);
        void loadOutShareFail(String error);
    }

    interface DeviceShareModel {
        void loadDeviceShareSuccess(DeviceShareEntity deviceShareEntity);
        void loadDeviceShareFail(String error);
    }

    interface FriendShareModel {
        void loadFriendShareSuccess(FriendShareEntity deviceShareEntity);
        void loadFriendShareFail(String error);
    }

    /**
     * AliasModel takes AliasEntity from the user package, while DeviceAliasModel takes
     * DeviceAliasEntity from the device package; keep the two apart when wiring listeners.
     */
    interface AliasModel {
        void loadAliasSuccess(AliasEntity aliasEntity);
        void loadAliasFail(String error);
    }

    interface CancelShareModel {
        void loadCancelShareSuccess(CancelShareEntity cancelShareEntity);
        void loadCancelShareFail(String error);
    }

    interface DeleteFriendModel {
        void loadDeleteFriendSuccess(DeleteFriendEntity deleteFriendEntity);
        void loadDeleteFriendFail(String error);
    }

    interface ShareDetailsModel {
        void loadShareDetailsSuccess(ShareDetailsEntity shareDetailsEntity);
        void loadShareDetailsFail(String error);
    }

    interface FeedBackModel {
        void loadFeedBackSuccess(FeedBackEntity feedBackEntity);
        void loadFeedBackFail(String error);
    }

    interface DeviceAliasModel {
        void loadDeviceAliasSuccess(DeviceAliasEntity deviceAliasEntity);
        void loadDeviceAliasFail(String error);
    }

    /**
     * No interface here is named for the goods or order paths in UrlsEntity.
     */
    interface ResetPasswordModel {
        void loadResetPasswordSuccess(ResetPasswordEntity resetPasswordEntity);
        void loadResetPasswordFail(String error);
    }
}
